package isf.domain.gcrs;

import isf.servlets.Session;

import java.util.Vector;

/**
 * Runnable that loads the report template and collects its expressions. A lookup failure is stored
 * and rethrown by each accessor.
 */
public class ExpresionExtractor implements Runnable {

    protected ReportTemplate _reportTemplate = null;
    protected String _strReport = null;
    protected Vector _expressions = null;
    protected Session _session = null;
    protected Template template = null;
    protected Throwable _exceptionThatHappened = null;

    /**
     * Constructor 
     *
     * @param reportTemplate plantilla del informe
     * @param session sesion del usuario
     */
    public ExpresionExtractor (ReportTemplate reportTemplate, Session session) {
        _reportTemplate = reportTemplate;
        _session = session;
    }

    public void run() {

        TemplateExtractor rp = new TemplateExtractor ();
        try {
            // Only ReportTemplateNotFound is caught. On that path the report and the expressions
            // stay null.
            template = rp.getTemplate(_reportTemplate, _session);
            _strReport = template.getContent();
        } catch (ReportTemplateNotFound ex){
            _exceptionThatHappened = ex;
            return;
        }

        // busca todas las expresions que hay en el informe  
        ExpressionGetter eg = new ExpressionGetter (_strReport, _session);
        eg.run();
        _expressions = eg.result();
        
    }
    
     /** 
      *  Metodo publico para obtener el informe
      * @exception ReportTemplateNotFound error si no lo encuentra
      */
    public String report () throws ReportTemplateNotFound {

        // The cast holds because run() stores only ReportTemplateNotFound.
        if (null != _exceptionThatHappened)
           throw (ReportTemplateNotFound) _exceptionThatHappened;
        
        return _strReport;

    }
    
      /** 
      *  Metodo publico para obtener la plantilla
      * @exception ReportTemplateNotFound error si no la encuentra
      */
    public Template getTemplate () throws ReportTemplateNotFound {

        if (null != _exceptionThatHappened)
           throw (ReportTemplateNotFound) _exceptionThatHappened;
        
        return template;

    }
    
     /** 
      *  Metodo publico para obtener las expresiones
      * @exception ReportTemplateNotFound error si no lo encuentra
      */
    public Vector expressions () throws ReportTemplateNotFound {

        if ( null != _exceptionThatHappened)
            throw (ReportTemplateNotFound) _exceptionThatHappened;
        
        // Null if called before run().
        return _expressions;

    }

}
