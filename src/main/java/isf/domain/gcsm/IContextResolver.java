package isf.domain.gcsm;

import isf.servlets.Session;

import java.sql.Connection;
import java.util.Map;
import java.util.Properties;

/**
 *  Interface for GCSM context resolver.
 *  A rootGcsm may have different context for each state.
 *  In order to calculate context implicitly a resolver is used.
 */
public interface IContextResolver
{
    /**
     *  If there is no context resolved this is the result to
     *  be given by the resolver.
     */
    public static final long UNKNOWN_CONTEXT = -1;

    /**
     *  This method resolved the context.
     *  @param conn A connection to the database.
     *  @param rootActivitySession The current rootActivitySession.
     *  @param lCurrentStateId The identifier of the current state.
     *  @param mapContext Contains the context values.
     *                    The map keys are String objects (attr code)
     *                    and the values are also String objects.
     *  @param props Thiese are the context variables, probably passed
     *               by the context resolution since they are based on the
     *               context name. If no value transported them must reside
     *               in properties file whose name is that of the context!.
     *               The context should be resolved whenever this is possible.
     *  @returns identifier of the context or IContextResolver.UNKNOWN_CONTEXT
     */
   public long resolve(Connection conn,
                       Session    rootActivitySession,
                       long       lCurrentStateId,
                       Map        mapContext,
                       Properties props);
}
