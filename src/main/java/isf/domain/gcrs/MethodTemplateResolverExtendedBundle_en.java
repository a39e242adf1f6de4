/*
 * English messages for MethodTemplateResolverExtended, inherited unchanged from
 * MethodTemplateResolverBundle_en.
 */
package isf.domain.gcrs;

public class MethodTemplateResolverExtendedBundle_en extends MethodTemplateResolverBundle_en {

    public MethodTemplateResolverExtendedBundle_en() {
        super();
    }
}
