package isf.servlets.gcqs;

/**
 * Genera un resultado haciendo posible presentar una única página de registros,
 * con el mismo formato que {@link PagingExecutionNextResultStringImpl}.
 */

public class PagingExecutionFirstResultStringImpl extends PagingExecutionNextResultStringImpl implements IPagingExecutionFirstResult
{

} // PagingExecutionFirstResultStringImpl
