/*
 * Saves and loads user-defined reports: one report row plus field, filter and order rows keyed by
 * its id, together with the SQL text built from those parts. addReport and updateReport both go
 * through fillReport, which inserts the child rows and compiles the statement with
 * SQLReportStatement; updateReport first clears the old children through removeRelated. Execution
 * is delegated to ReportManager, and the rows it yields are either streamed back as string arrays
 * or written to a comma-separated file under the FTP directory. In the file case the caller gets a
 * single flagged record that tells it where to fetch the file.
 */
package isf.domain.gcdr;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.ISQLIterator;
import isf.persistence.gcdr.GcdrReport;
import isf.persistence.gcdr.GcdrReportField;
import isf.persistence.gcdr.GcdrReportFilter;
import isf.persistence.gcdr.GcdrReportOrder;
import isf.persistence.gcdr.GcdrReportType;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.Session;
import isf.servlets.gcdr.IReportExecutionResult;
import isf.servlets.gcdr.IReportMasterRequest;
import isf.servlets.gcdr.ReportExecutionResultStreamImpl;
import isf.util.log.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class ReportHelper {

    /**
     * Marks the first value of the single record built by the file-based createResult, so the
     * receiver knows the record holds FTP connection details rather than report data.
     */
    private static final String FTP_FLAG = "__FTP__";
    private static final String COLUMN_SEPARATOR = ",";

    /**
     * Filled lazily through classForName on first use in addReport or fillReport; its name is
     * stamped as the update program on the report and on every child row.
     */
    static Class reportHelperClass;

    /**
     * Private so the class is used only through its static methods.
     */
    private ReportHelper() {
    }

    /**
     * Steps must run in this order: newId gives the report its id, insert stores the header,
     * fillReport creates child rows carrying that id and computes the SQL, and update then writes
     * the values fillReport set. Returns the new id so callers can show it with the name.
     */
    public static long addReport(Connection connection, String user, ReportStructure structure) throws
            InvalidRequest,
            SQLException,
            GcgcCorruptedRegisterException {

        Log.getInstance().trace("Creating new report. type id: "
                + structure.getIdReportType() + ", name: " + structure.getName());
        String programName = (reportHelperClass != null
                ? reportHelperClass
                : (reportHelperClass = classForName("isf.domain.gcdr.ReportHelper"))).getName();
        GcdrReport report = createReport(user, programName, structure.getIdReportType(),
                structure.getName(), structure.getDescription());
        report.newId();
        report.insert(connection);
        fillReport(connection, user, structure, report);
        // createReport left numFields at 0 and no statement, so this second write is what stores
        // the field count and SQL on the report row.
        report.update(connection);
        Log.getInstance().trace("Report created. type id: "
                + report.getIdReportType() + ", id: " +
                report.getIdReport() + ", name: " + report.getName());
        return report.getIdReport();
    }

    /**
     * Builds child rows and SQL for a report that already has an id; it changes the report only in
     * memory, so the caller must update it afterwards. Parts are inserted and added to the
     * statement in iterator order, and only fields are counted: 3 fields, 2 filters and 1 order
     * give numFields 3.
     */
    private static void fillReport(Connection connection, String user, ReportStructure structure,
                                   GcdrReport report) throws
            SQLException, InvalidRequest {

        String programName = (reportHelperClass != null
                ? reportHelperClass
                : (reportHelperClass = classForName("isf.domain.gcdr.ReportHelper"))).getName();
        long idReport = report.getIdReport();
        long idType = report.getIdReportType();
        // The report type supplies the base tables and the join condition that every statement for
        // this type starts from.
        GcdrReportType type = GcdrReportType.read(connection, idType);
        SQLReportStatement statement = new SQLReportStatement(connection);
        statement.setSQLJoin(type.getSqlCondition());
        statement.setSqlTables(type.getSqlTables());
        long countFields = 0;
        for (Iterator it = structure.getFieldIterator(); it.hasNext();) {
            GcdrReportField reportField = createField(user, programName, idType, idReport);
            ReportStructure.Field auxField = (ReportStructure.Field) it.next();
            reportField.setIdTable(auxField.getIdTable());
            reportField.setIdColumn(auxField.getIdColumn());
            reportField.setPosition(auxField.getPosition());
            reportField.insert(connection);
            countFields++;
            statement.addField(reportField);
        }
        report.setNumFields(countFields);

        for (Iterator it = structure.getFilterIterator(); it.hasNext();) {
            GcdrReportFilter reportFilter = createFilter(user, programName, idType, idReport);
            ReportStructure.Filter auxFilter = (ReportStructure.Filter) it.next();
            reportFilter.setIdTable(auxFilter.getIdTable());
            reportFilter.setIdColumn(auxFilter.getIdColumn());
            reportFilter.setPosition(auxFilter.getPosition());
            reportFilter.setOperatorLog(auxFilter.getOperatorLog());
            reportFilter.setOperatorRel(auxFilter.getOperatorRel());
            reportFilter.setDataValue(auxFilter.getDataValue());
            reportFilter.setVisibleValue(auxFilter.getVisibleValue());
            reportFilter.insert(connection);
            statement.addFilter(reportFilter);
        }

        for (Iterator it = structure.getOrderIterator(); it.hasNext();) {
            GcdrReportOrder reportOrder = createOrder(user, programName, idType, idReport);
            ReportStructure.Order auxOrder = (ReportStructure.Order) it.next();
            reportOrder.setIdTable(auxOrder.getIdTable());
            reportOrder.setIdColumn(auxOrder.getIdColumn());
            reportOrder.setPosition(auxOrder.getPosition());
            reportOrder.setAscendent(auxOrder.getAscendent());
            reportOrder.insert(connection);
            statement.addOrder(reportOrder);
        }
        // The SQL is read only after all fields, filters and orders have been added, so it
        // reflects the full structure.
        String auxStatement = statement.getSQL();
        Log.getInstance().trace("SQL statement of report. type id: "
                + report.getIdReportType() + ", id: " + report.getIdReport()
                + ", name: " + report.getName() + " -> " + auxStatement);
        report.setStatement(auxStatement);
    }

    /**
     * Starts a report with zeroed statistics (average time, executions, current users,
     * availability), criticity 3 and concurrency 1. With concurrency 1, ReportManager allows
     * execution only while numCurrentUsers is 0.
     */
    private static GcdrReport createReport(String user, String programName, long idType,
                                           String name, String description) {
        GcdrReport report = new GcdrReport();
        report.setUpdateUser(user);
        report.setUpdateProgram(programName);
        report.setIdReportType(idType);
        report.setName(name);
        report.setDescription(description);
        report.setTimeAv(0);
        report.setExecutions(0);
        report.setNumCurrentUsers(0);
        report.setCriticity(3);
        report.setConcurrency(1); // TODO debe valer 1?
        report.setAvailability(0);
        report.setNumFields(0);
        return report;
    }

    /**
     * Stamps the audit columns with the caller, this class's name and the current date for both
     * creation and update, and links the row to its type and report; the caller fills table,
     * column and position before inserting.
     */
    private static GcdrReportField createField(String user, String programName,
                                               long idType, long idReport) {
        GcdrReportField field = new GcdrReportField();
        field.setUpdateUser(user);
        field.setUpdateProgram(programName);
        field.setCreateDate(new Date(System.currentTimeMillis()));
        field.setUpdateDate(new Date(System.currentTimeMillis()));
        field.setIdReportType(idType);
        field.setIdReport(idReport);
        return field;
    }

    /**
     * Same audit and link stamping as createField; the caller adds the operators and the data and
     * visible values.
     */
    private static GcdrReportFilter createFilter(String user, String programName, long idType,
                                                 long idReport) {
        GcdrReportFilter filter = new GcdrReportFilter();
        filter.setUpdateUser(user);
        filter.setUpdateProgram(programName);
        filter.setCreateDate(new Date(System.currentTimeMillis()));
        filter.setUpdateDate(new Date(System.currentTimeMillis()));
        filter.setIdReportType(idType);
        filter.setIdReport(idReport);
        return filter;
    }

    /**
     * Same audit and link stamping as createField; the caller adds the ascending flag.
     */
    private static GcdrReportOrder createOrder(String user, String programName, long idType,
                                               long idReport) {
        GcdrReportOrder order = new GcdrReportOrder();
        order.setUpdateUser(user);
        order.setUpdateProgram(programName);
        order.setCreateDate(new Date(System.currentTimeMillis()));
        order.setUpdateDate(new Date(System.currentTimeMillis()));
        order.setIdReportType(idType);
        order.setIdReport(idReport);
        return order;
    }

    /**
     * Inverse of fillReport: copies the header and rebuilds the field, filter and order lists from
     * stored rows, but not the SQL or statistics. Stored positions are long and are cast to int
     * here. Each iterator is closed before the next query is opened.
     */
    public static void fillReportDetail(Connection connection, long id, ReportStructure structure) throws
            SQLException,
            ReportNotFoundException,
            InvalidResult {

        GcdrReport report = GcdrReport.read(connection, id);

        if(report == null) {
          throw new ReportNotFoundException(id);
        }

        structure.setName(report.getName());
        structure.setId(report.getIdReport());
        structure.setIdReportType(report.getIdReportType());
        structure.setDescription(report.getDescription());

        ReportStructure.Field field;
        ReportStructure.Filter filter;
        ReportStructure.Order order;

        ISQLIterator it = report.relatedGcdrReportFieldByIdReport(connection, null);

        while (it.hasNext()) {
            GcdrReportField reportField = (GcdrReportField) it.next();
            field = new ReportStructure.Field();
            field.setIdColumn(reportField.getIdColumn());
            field.setIdTable(reportField.getIdTable());
            field.setPosition((int) reportField.getPosition());
            structure.addField(field);
        }

        it.close();

        it = report.relatedGcdrReportFilterByIdReport(connection, null);

        while (it.hasNext()) {
            GcdrReportFilter reportFilter = (GcdrReportFilter) it.next();
            filter = new ReportStructure.Filter();
            filter.setIdColumn(reportFilter.getIdColumn());
            filter.setIdTable(reportFilter.getIdTable());
            filter.setOperatorLog(reportFilter.getOperatorLog());
            filter.setOperatorRel(reportFilter.getOperatorRel());
            filter.setVisibleValue(reportFilter.getVisibleValue());
            filter.setDataValue(reportFilter.getDataValue());
            filter.setPosition((int) reportFilter.getPosition());
            structure.addFilter(filter);
        }

        it.close();

        it = report.relatedGcdrReportOrderByIdReport(connection, null);

        while (it.hasNext()) {
            GcdrReportOrder reportOrder = (GcdrReportOrder) it.next();
            order = new ReportStructure.Order();
            order.setIdColumn(reportOrder.getIdColumn());
            order.setIdTable(reportOrder.getIdTable());
            order.setAscendent(reportOrder.getAscendent());
            order.setPosition((int) reportOrder.getPosition());
            structure.addOrder(order);
        }
        it.close();
    }

    /**
     * Replaces the child rows wholesale instead of diffing them: all old fields, filters and
     * orders are deleted, then fillReport inserts the ones in structure and recomputes the SQL.
     * Name and description come from structure, while the type and statistics stay as stored.
     * Every step uses the one connection passed in, so the caller's commit or rollback decides
     * whether a partial change persists.
     */
    public static void updateReport(Connection connection, String userName, ReportStructure structure) throws
            SQLException,
            InvalidRequest,
            ReportNotFoundException,
            GcgcCorruptedRegisterException {
        long id = structure.getId();
        GcdrReport report = GcdrReport.read(connection, id);

        if(report == null) {
          throw new ReportNotFoundException(id);
        }

        Log.getInstance().trace("Updating report. type id: " + report.getIdReportType() +
                ", id: " + report.getIdReport() + ", name: " + report.getName());
        // Deleting first keeps the old and new parts from coexisting, which would otherwise mix
        // them when the report is reloaded.
        removeRelated(connection, report);
        report.setName(structure.getName());
        report.setDescription(structure.getDescription());
        fillReport(connection, userName, structure, report);
        report.update(connection);
        Log.getInstance().trace("Report updated. type id: " + report.getIdReportType() +
                ", id: " + report.getIdReport() + ", name: " + report.getName());
    }

    /**
     * The report row is read over the admin connection; both connections go to ReportManager,
     * which raises TooManyUsersException when the report's concurrency limit is already reached.
     */
    public static IReportResult executeReport(Connection user, Connection admin, long idReport) throws
            SQLException,
            ReportNotFoundException,
            TooManyUsersException {

        GcdrReport report = GcdrReport.read(admin, idReport);

        if(report == null) {
          throw new ReportNotFoundException(idReport);
        }

        Log.getInstance().trace("Executing report. type id: " + report.getIdReportType() +
                ", id: " + report.getIdReport() + ", name: " + report.getName());
        IReportResult result = ReportManager.getInstance().getReportResult(user, admin, report);
        Log.getInstance().trace("Report executed. type id: " + report.getIdReportType() +
                ", id: " + report.getIdReport() + ", name: " + report.getName());
        return result;
    }

    /**
     * Copies only header data and statistics, without any field, filter or order rows, for
     * master-list views.
     */
    public static void fillReportRef(Connection connection, long idReport,
            ReportMasterStructure structure)
            throws ReportNotFoundException,
            SQLException,
            InvalidResult {

        GcdrReport report = GcdrReport.read(connection, idReport);

        if(report == null) {
          throw new ReportNotFoundException(idReport);
        }

        structure.setId(idReport);
        structure.setIdReportType(report.getIdReportType());
        structure.setName(report.getName());
        structure.setDescription(report.getDescription());
        structure.setTimeAv(report.getTimeAv());
        structure.setCriticity(report.getCriticity());
        structure.setConcurrency(report.getConcurrency());
        structure.setAvailability(report.getAvailability());

    }

    /**
     * Child rows are deleted before the report row itself, all on the writing connection.
     */
    public static void removeReport(Connection reading, Connection writing, String user,
                                    long idReport)throws
            SQLException,
            ReportNotFoundException,
            GcgcCorruptedRegisterException {
        GcdrReport report = GcdrReport.read(writing, idReport);

        if (report == null) {
            throw new ReportNotFoundException(idReport);
        }

        Log.getInstance().trace("Deleting report. type id: " + report.getIdReportType() +
                ", id: " + report.getIdReport() + ", name: " + report.getName());
        removeRelated(writing, report);
        report.delete(writing);
        Log.getInstance().trace("Report deleted. type id: " + report.getIdReportType() +
                ", id: " + report.getIdReport() + ", name: " + report.getName());
    }

    /**
     * Walks each child collection of the report and deletes every row as it is read, closing each
     * iterator before opening the next.
     */
    private static void removeRelated(Connection arqConnection, GcdrReport report) throws
            GcgcCorruptedRegisterException,
            SQLException {

        GcdrReportField reportField = null;
        ISQLIterator it = report.relatedGcdrReportFieldByIdReport(arqConnection, null);

        while (it.hasNext()) {
            ((GcdrReportField) it.next()).delete(arqConnection);
        }

        it.close();

        GcdrReportFilter reportFilter = null;
        it = report.relatedGcdrReportFilterByIdReport(arqConnection, null);

        while (it.hasNext()) {
            ((GcdrReportFilter) it.next()).delete(arqConnection);
        }

        it.close();

        GcdrReportOrder reportOrder = null;
        it = report.relatedGcdrReportOrderByIdReport(arqConnection, null);

        while (it.hasNext()) {
            ((GcdrReportOrder) it.next()).delete(arqConnection);
        }

        it.close();
    }

    /**
     * Converts element by element, turning null into an empty string so later consumers never see
     * null: [5, null, "a"] becomes ["5", "", "a"].
     */
    public static String[] toStringArray(Object[] array) {

        String strArray[];
        int length = array.length;
        strArray = new String[length];

        for (int i = 0; i < length; i++) {

            if (array[i] == null) {
                strArray[i] = "";
            } else {
                strArray[i] = array[i].toString();
            }
        }
        return strArray;
    }

    /**
     * Drains the result row by row into a list of string arrays, then closes it; the whole result
     * is held in memory.
     */
    public static List getRecordList(IReportResult result) throws GcgcCorruptedRegisterException, SQLException {

        List records = new LinkedList();
        int i = 0;
        while (result.next()) {
            records.add(toStringArray(result.getRecord()));
        }
        result.close();
        return records;
    }

    /**
     * Consumes the list: records are moved into the stream result in order, so the list is empty
     * afterwards. remove(0) is cheap on the LinkedList built by getRecordList.
     */
    public static IReportExecutionResult createResult(IReportMasterRequest request, List records) throws
            InvalidResult, InvalidRequest {

        IReportExecutionResult result = new ReportExecutionResultStreamImpl
                (new Session(request), request.getId());

        while (!records.isEmpty()) {
            result.addRecord((Object[]) records.remove(0));
        }
        return result;
    }

    /**
     * True only when the count strictly exceeds the configured HTTP limit: with a limit of 1000,
     * 1001 rows give true and 1000 give false.
     */
    public static boolean checkFtpTransfer(List records) throws SQLException {

        return records.size() > GCDRProperties.getMaxRowsHttpTransfer();

    }

    /**
     * The result holds one six-value record: the flag, this host's name, the FTP port, user and
     * password, and the bare file name without its directory, for the receiver to fetch the file.
     */
    public static IReportExecutionResult createResult(IReportMasterRequest request, File file) throws
            InvalidResult, InvalidRequest, UnknownHostException {

        String fileName = file.getName();
        String hostName = InetAddress.getLocalHost().getHostName();
        Object record[] = {FTP_FLAG, hostName, new Integer(GCDRProperties.getFtpPort()),
                           GCDRProperties.getFtpUser(), GCDRProperties.getFtpPassword(), fileName};

        IReportExecutionResult result = new ReportExecutionResultStreamImpl
                (new Session(request), request.getId());
        result.addRecord(record);
        return result;
    }

    /**
     * A directory is specified in the properties file.
     * The file name is constructed with the report name, the current time and the configured extension.
     */
    public static File createTextFileWithSeparator(String reportName, List records)
            throws IOException {

        File textFile = getFileToWrite(reportName);
        // The report name becomes part of the path, so the canonical check rejects names such as
        // "../x" that would resolve outside the FTP directory.
        if (textFile != null && !isInFtpDir(textFile)) {
            throw new IOException("Invalid report name: " + reportName);
        }
        if (textFile != null) {
            // toTextWithSeparator consumes the list, leaving it empty.
            toTextWithSeparator(records, textFile, COLUMN_SEPARATOR);
        }
        Log.getInstance().trace("Report written in tex file. file: " + textFile.getPath() +
                ", report name: " + reportName);
        return textFile;
    }

    /**
     * For directory "/data/ftp", name "sales", time 1700000000000 and extension "csv" this yields
     * "/data/ftp/sales_1700000000000.csv"; the millisecond suffix separates repeated runs of the
     * same report.
     */
    private static File getFileToWrite(String reportName) {

        String fileName = GCDRProperties.getFtpDir() + "/" + reportName +
                          "_" + System.currentTimeMillis() +
                          "." + GCDRProperties.getFtpFileExt();
        return new File(fileName);
    }

    /**
     * Canonical paths resolve ".." segments and links before comparing. The trailing separator
     * stops a sibling such as "/data/ftp2/x" from matching the prefix "/data/ftp".
     */
    private static boolean isInFtpDir(File file) throws IOException {
        String base = new File(GCDRProperties.getFtpDir() + "/").getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }


    /**
     * Writes one line per record with the separator between columns and nothing for null values,
     * so [a, null, b] becomes "a,,b". Records are removed from the list as they are written.
     */
    private static void toTextWithSeparator(List records, File textFile, String separator) throws
            IOException {
        PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(textFile)));
        int length;

        Object record[];
        while (!records.isEmpty()) {
            record = (Object[]) records.remove(0);
            length = record.length;
            for (int i = 0; i < length; i++) {
                if (i > 0) {
                    out.print(separator);
                }
                if (record[i] != null) {
                    out.print(record[i].toString());
                }
            }
            out.println();
        }
        // PrintWriter hides I/O errors, so checkError flushes the writer and reports any hidden
        // failure; it must run before close, and the exception is thrown only after the file is
        // closed.
        boolean writeFailed = out.checkError();
        out.close();
        if (writeFailed) {
            throw new IOException("Error writing report file: " + textFile.getPath());
        }
    }

    /**
     * Turns the checked ClassNotFoundException into an Error, so callers need not declare it.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException cnfExc) {
            throw new NoClassDefFoundError(cnfExc.getMessage());
        }
    }
}
