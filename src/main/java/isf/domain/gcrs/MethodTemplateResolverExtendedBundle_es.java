/*
 * Spanish messages for MethodTemplateResolverExtended, inherited unchanged from
 * MethodTemplateResolverBundle_es.
 */
package isf.domain.gcrs;

public class MethodTemplateResolverExtendedBundle_es extends MethodTemplateResolverBundle_es {

    public MethodTemplateResolverExtendedBundle_es() {
        super();
    }
}
