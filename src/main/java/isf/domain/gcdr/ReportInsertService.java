package isf.domain.gcdr;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcdr.IReportDetailListRequest;
import isf.servlets.gcdr.IReportMasterListResult;
import isf.servlets.gcdr.ReportMasterListResultDOMImpl;

import java.sql.SQLException;

public class ReportInsertService implements Service {

    public ReportInsertService() {
    }

    /**
     * Ejecuta este servicio.<br>
     *
     * @param request Objeto que contiene los parametros para ejecutar el servicio.
     * @return Objeto que contiene el resultado producido.
     * @exception InvalidRequest Si hay un problema en la construccion de la peticion.
     * @exception InvalidResult Si se da alguna incosistencia al construir el resultado.
     * @exception GcgcCorruptedRegisterException Si se encuentra un registro corrupto.
     * @exception java.sql.SQLException Si se produce un error de base de datos.
     * @exception BusinessRuleException Si se violan reglas de negocio.
     */

    public Result execute(Request request) throws
            BusinessRuleException,
            InvalidRequest,
            InvalidResult,
            java.sql.SQLException,
            GcgcCorruptedRegisterException {

        try {

            IReportDetailListRequest detailRequest = (IReportDetailListRequest) request;
            detailRequest.validateMandatoryFields();

            IReportMasterListResult result = new ReportMasterListResultDOMImpl();
            ConnectionHeleper pool = null;

            try {
                ReportStructure structure;
                IReportMasterListResult.Report masterReport;

                pool = new ConnectionHeleper(this.getClass().getName());
                for (int i = 0; i < detailRequest.getReportCount(); i++) {
                    structure = detailRequest.getReport(i);
                    long idReport = ReportHelper.addReport(pool.
                                       getArqConnection(), detailRequest.getUser().
                                       getName(), structure);
                    masterReport = new IReportMasterListResult.Report();
                    masterReport.setName(structure.getName());
                    masterReport.setId(idReport);
                    result.addReport(masterReport);
                }
                pool.commit();
            }
            catch (InvalidRequest exc) {
                pool.rollback();
                throw exc;
            }
            catch (SQLException exc) {
                if (pool != null) {
                    pool.rollback();
                }
                throw exc;
            }
            catch (GcgcCorruptedRegisterException exc) {
                pool.rollback();
                throw exc;
            }
            finally {
                if (pool != null) {
                    pool.free();
                }
            }

            return result;
        }
        catch (InvalidValueFormatException exc) {
            throw new InvalidRequest(exc.toString());
        }
        catch (MissingMandatoryFieldException exc) {
            throw new InvalidRequest(exc.toString());
        }
    }
}
