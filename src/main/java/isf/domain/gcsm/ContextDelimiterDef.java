/*
 * Pairs one context resolver instance with the Properties configured for it.
 * ContextResolverCatalog fills both, and ContextResolverHelper hands the Properties to that
 * resolver's resolve call.
 */
package isf.domain.gcsm;

import java.util.Properties;

class ContextDelimiterDef
{

	public IContextResolver getContextResolver()
	{
		return ic;
	}

	public void setContextResolver(IContextResolver aContextResolver)
	{
		ic = aContextResolver;
	}

	public Properties getVariables()
	{
		return props;
	}

	public void setVariables(Properties aVariables)
	{
		props = aVariables;
	}

	IContextResolver ic;
	Properties props;

	ContextDelimiterDef()
	{
		ic = null;
		props = null;
	}
}
