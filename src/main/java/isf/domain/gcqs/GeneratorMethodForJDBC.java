/*
 * Turns one GeneratorMethodStruct into the full source text of a Java class that implements
 * IExecutorMethod and runs the described queries over JDBC. init stores the description in
 * method_, and buildContentFile then calls one private builder per generated member in a fixed
 * order and joins their strings. Each builder reads the query list (queryCount, getQuery) and the
 * database list (getDifferentDB, getDB), and names generated fields by position: ps0, ps1, ... per
 * query and conn plus the database name per profile, so all sections must agree on those names.
 * Bind queries get their arguments spliced into the SQL text in the generated prepare; the others
 * are prepared with placeholders and bound in the generated executeQuerys. Every generated execute
 * overload runs prepare and then executeQuerys, taking connections from a Pool unless
 * setConnection supplied one.
 */
package isf.domain.gcqs;

/**
 * This class generates a Java Class according to data passed in <code>GeneratorMethodStruct</code> instance.<br>
 * For this implementation it is assume that:
 * <ul>
 * <li> Use a connection Pool to connect to DB.
 * <li> Use java.sql.PreparedStatement to execute querys
 * <li> When it is necessary to pass an array of some kind of data to a zone of query, a PatternTemplateSQL is used
 * <li> There are two types of querys: PREPARED or BIND INMEDIATE
 * </ul>
 * <p>
 * @see GeneratorMethodStruct
 */

class GeneratorMethodForJDBC implements IGeneratorExecutorMethod {


/* ##############################################################
   #                                                            #
   # CONSTANTES                                                 #
   #                                                            #
   ############################################################## */

   private static final String RC = System.getProperty("line.separator");


/* ##############################################################
   #                                                            #
   # VARIABLES                                                  #
   #                                                            #
   ############################################################## */

   private GeneratorMethodStruct method_=null;


/* ##############################################################
   #                                                            #
   # METODOS                                                    #
   #                                                            #
   ############################################################## */

   /**
    * Initialize the generator with the information of method
    * @param method description of the method to generate
    */

   public void init(GeneratorMethodStruct method){
      // Every builder dereferences method_, so init must run before buildContentFile or the first
      // builder fails with a NullPointerException. Calling init again replaces the description
      // used by the next build.
      method_=method;
   }

   /**
    * Build the parts and join in a file content
    * @return String with all the content of Java Class
    */

   public String buildContentFile(){
      // The initial empty string is overwritten below; the result is a single String for the whole
      // generated class.
      String strContent=new String();

      // The order matters only for layout, because Java allows members in any order. The header
      // opens the class brace without closing it, and the closing brace is appended last. The
      // "METODOS" banner is emitted once, between the field declarations and the first method.
      strContent=new StringBuffer().append(buildHeader())
                 .append("   /* ##############################################################").append(RC)
                 .append("   #                                                               #").append(RC)
                 .append("   # METODOS                                                       #").append(RC)
                 .append("   #                                                               #").append(RC)
                 .append("   ############################################################## */").append(RC)
                 .append(buildSectionInit())
                 .append(buildSectionSetConnection())
                 .append(buildSectionGetMaxNumberOfRecords())
                 .append(buildSectionGetResultSet())
                 .append(buildSectionExecute())
                 .append(buildSectionExecuteResultSetForward())
                 .append(buildSectionExecuteAgain())
                 .append(buildSectionExecuteAgainResultSetForward())
                 .append(buidSectionGetResults())
                 .append(buildSectionCloseStatements())
                 .append(buildSectionPrepare())
                 .append(buildSectionOpenConnections())
                 .append(buildSectionCloseConnections())
                 .append(buildSectionExecuteQuerys())
                 .append(RC).append("}").append(RC)
                 .toString();

      return strContent;

   }

   /**
    * Build the header of file, with package, imports and fields
    * @return String with text of the header of Java Class
    */

   private String buildHeader(){
      // Each builder grows its text by copying the previous string into a new StringBuffer, so
      // text is only ever appended, never rewritten.
      String strContent=new String();
      // The query count fixes how many PreparedStatement fields are declared. Every other section
      // must use indexes 0 to count-1 so that the names psN it emits match these fields.
      int iQueryCount=method_.queryCount();
      GeneratorMethodStruct.QueryStruct queryTemp=null;

      // The generated class name, its javadoc and its body comment come straight from getName,
      // getUpdateDate and getDescription. getName must therefore be a valid Java identifier. A
      // description containing the characters that end a block comment would end the emitted
      // comment early.
      strContent=new StringBuffer().append("package ").append(method_.getPackage()).append(";").append(RC)
                .append(RC)
                .append("import java.util.*;").append(RC)
                .append("import java.sql.*;").append(RC)
                .append("import isf.db.*;").append(RC)
                .append("import isf.util.*;").append(RC)
                .append("import isf.domain.gcqs.*;").append(RC)
                .append(RC)
                .append("/**").append(RC)
                .append(" * ").append(method_.getName()).append(RC)
                .append(" * Class generated automatically.").append(RC)
                .append(" *").append(RC)
                .append(" * @since ").append(method_.getUpdateDate()).append(RC)
                .append(" */").append(RC)
                .append("/* ").append(RC)
                .append("  ").append(method_.getDescription()).append(RC)
                .append("*/").append(RC)
                .append(RC)
                .append("public class ").append(method_.getName()).append(" implements IExecutorMethod {").append(RC)
                .append(RC)
                .append("   /* ##############################################################").append(RC)
                .append("    #                                                               #").append(RC)
                .append("    # VARIABLES                                                     #").append(RC)
                .append("    #                                                               #").append(RC)
                .append("    ############################################################## */").append(RC)
                .append(RC)
                .append("   /** Error message */").append(RC)
                .append("   private String strError=null;").append(RC)
                .append(RC)
                .append("   /** Method name to execute */").append(RC)
                .append("   private String strMethodName=null;").append(RC)
                .append(RC)
                .append("   /** Arguments vector for querys */").append(RC)
                .append("   private Vector vArguments=null;").append(RC)
                .append(RC)
                .append("   /** ResultSet vector for return */").append(RC)
                .append("   private Vector vResultSet=null;").append(RC)
                .append(RC)
                .append("   /** Flag of set connection */").append(RC)
                .append("   private boolean bSetConnection=false;").append(RC)
                .append(RC)
                .toString();

      // One field per query, named by the query's position rather than its name. For example,
      // three queries yield ps0, ps1 and ps2, whatever names the queries carry. The query name
      // appears only in the field's javadoc.
      for(int i=0; i<iQueryCount; i++){
         queryTemp=method_.getQuery(i);
         strContent=new StringBuffer().append(strContent)
                                      .append("   /** Statement for query '").append(queryTemp.getName()).append("' */").append(RC)
                                      .append("   private PreparedStatement ps").append(i).append("=null;").append(RC)
                                      .append(RC)
                                      .toString();
      }

      // The generated class takes the Pool singleton when it is constructed. openConnections and
      // closeConnections use this field only while no external connection has been set.
      strContent=new StringBuffer().append(strContent)
                 .append("   /** Database connection Pool reference */").append(RC)
                 .append("   private Pool refPool=Pool.getInstance();").append(RC)
                 .append(RC)
                 .toString();

      // One Connection field per distinct database profile, named by appending the profile name to
      // "conn". A profile called SALES gives the field connSALES, so profile names must be valid
      // identifier fragments. The prepare section later refers to these fields through
      // query.getDB(), so every query's profile must be one of these names.
      for(int i=0; i<method_.getDifferentDB(); i++){
         strContent=new StringBuffer().append(strContent)
                    .append("   /** Connection to profile '").append(method_.getDB(i)).append("' */").append(RC)
                    .append("   private Connection conn").append(method_.getDB(i)).append("=null;").append(RC)
                    .append(RC)
                    .toString();
      }

      return strContent;

   }

   /**
    * Build the section of init method
    * @return String with text of init method of Java Class
    */

   private String buildSectionInit(){
      String strContent=new String();

      // The generated init only records the method name and the argument vector. The user,
      // profile, language and country parameters are accepted to satisfy the interface but are not
      // stored. vArguments must hold one Vector per query, in query order, because prepare and
      // executeQuerys index it by query position.
      strContent=new StringBuffer().append(RC)
                 .append("   /**").append(RC)
                 .append("   * Initialize status of the object").append(RC)
                 .append("   * @param strMethod       Nombre del método pedido").append(RC)
                 .append("   * @param vArgumentValues Vector de argumentos para el método. Cada elemento es un vector de argumentos para cada query, del cual cada elemento es un String").append(RC)
                 .append("   * @param lUserId         Identificador de usuario invocante").append(RC)
                 .append("   * @param strUserName     Nombre de usuario invocante").append(RC)
                 .append("   * @param lProfileId      Identificador de perfil invocante (en desuso)").append(RC)
                 .append("   * @param strLanguage     Identificador de idioma pedido").append(RC)
                 .append("   * @param strCountry      Identificador de país pedido").append(RC)
                 .append("   */").append(RC)
                 .append("   public void init(String strMethod, Vector vArgumentValues, long lUserId, String strUserName, long lProfileId, String strLanguage, String strCountry) {").append(RC)
                 .append("       strMethodName=strMethod;").append(RC)
                 .append("       vArguments=vArgumentValues;").append(RC)
                 .append("   }").append(RC)
                 .append(RC)
                 .toString();

      return strContent;
   }

   /**
    * Build the section of setConnection method
    * @return String with text of setConnection method of Java Class
    */

   private String buildSectionSetConnection(){
      String strContent=new String();

      // The generated setConnection lets a caller supply one shared connection for every profile
      // instead of using the pool.
      strContent=new StringBuffer().append("   /**").append(RC)
                 .append("    * Set Database connection for all querys").append(RC)
                 .append("    * @param conn External connection to database").append(RC)
                 .append("    */").append(RC)
                 .append("   public void setConnection(Connection conn) {").append(RC)
                 .toString();

      // closeConnections runs before the fields are overwritten, while bSetConnection is still
      // false (on the first external connection), so connections taken from the pool are returned
      // to it first. A null argument leaves the object unchanged.
      strContent=new StringBuffer().append(strContent)
                 .append("      if (conn != null) {").append(RC)
                 .append("         closeConnections();").append(RC)
                 .toString();

      // Every profile field receives the same external connection, so queries declared for
      // different profiles all run on it.
      for(int i=0; i<method_.getDifferentDB(); i++){
         strContent=new StringBuffer().append(strContent)
                    .append("         conn").append(method_.getDB(i)).append("=conn;").append(RC)
                    .toString();
      }

      // Once this flag is true, the generated openConnections and closeConnections skip the pool
      // entirely, so the caller keeps ownership of the connection and must close it.
      strContent=new StringBuffer().append(strContent)
                 .append("         bSetConnection=true;").append(RC)
                 .append("      }").append(RC)
                 .append("   }").append(RC)
                 .toString();


      return strContent;
   }


   /**
    * Build the section of getMaxNumberOfRecords method
    * @return String with text of getMaxNumberOfRecords method of Java Class
    */

   private String buildSectionGetMaxNumberOfRecords(){
      String strContent=new String();
      int iQueryCount=method_.queryCount();
      GeneratorMethodStruct.QueryStruct query=null;

      // The generated vector is pre-sized to the query count, and its position i corresponds to
      // query i.
      strContent=new StringBuffer().append("   /**").append(RC)
                 .append("        Return vector of maximum number of rows").append(RC)
                 .append("        @return Vector of Long with maximum number of rows (0 no maximum)").append(RC)
                 .append("   */").append(RC)
                 .append("   public Vector getMaxNumberOfRecords() {").append(RC)
                 .append("       Vector vMaxNumberOfRecords=new Vector(").append(iQueryCount).append(");").append(RC)
                 .toString();

      // Each query's row limit is emitted as an Integer literal at its index. For example, limits
      // 100 and 0 give add(0, new Integer(100)) and add(1, new Integer(0)). The javadoc reads 0 as
      // no maximum, and the same value is passed to setMaxRows in prepare.
      for(int i=0; i<iQueryCount; i++){
         query=method_.getQuery(i);

         strContent=new StringBuffer().append(strContent)
                    .append("       vMaxNumberOfRecords.add( ").append(i).append(", new Integer(").append(query.getMaxNumberOfRows()).append("));").append(RC)
                    .toString();
      }

      strContent=new StringBuffer().append(strContent)
                 .append("       return vMaxNumberOfRecords;").append(RC)
                 .append("   }").append(RC)
                 .append(RC)
                 .toString();

      return strContent;
   }


   /**
    * Build the section of getResultSet method
    * @return String with text of getResultSet method of Java Class
    */

   private String buildSectionGetResultSet(){
      String strContent=new String();
      int iQueryCount=method_.queryCount();
      GeneratorMethodStruct.QueryStruct query=null;

      // The generated lookup maps a query name to its ResultSet and is only usable after a
      // successful execute has filled vResultSet.
      strContent=new StringBuffer().append("   /**").append(RC)
                 .append("        Return the ResultSet for a query name").append(RC)
                 .append("        @param strQueryName Query name").append(RC)
                 .append("        @return index for query name").append(RC)
                 .append("        @exception NameNotFoundException If the query was not found").append(RC)
                 .append("   */").append(RC)
                 .append("   public ResultSet getResultSet(String strQueryName) throws NameNotFoundException {").append(RC)
                 .toString();

      // One branch per query is emitted, chained as if / else if. With queries named A and B, the
      // code tests "A" and then "B" and returns element 1 of vResultSet entry 0 or 1. If two
      // queries share a name, the first one wins.
      for(int i=0; i<iQueryCount; i++){
         query=method_.getQuery(i);

         // Only the first query gets a bare "if" so that the following ones form a single chain.
         // With zero queries, no branch is emitted and the method always throws.
         if (i==0)
            strContent=new StringBuffer().append(strContent)
                       .append("       if").toString();
         else
            strContent=new StringBuffer().append(strContent)
                       .append("       else if").toString();

         // The query name is embedded between quotes without escaping, so it must not contain a
         // double quote or a backslash. Element 1 is used because executeQuerys stores each result
         // as the pair [name, ResultSet].
         strContent=new StringBuffer().append(strContent)
                    .append(" (strQueryName.equals(\"").append(query.getName()).append("\"))").append(RC)
                    .append("           return (ResultSet) ((Vector)vResultSet.get(").append(i).append(")).get(1);").append(RC)
                    .toString();
      }

      // Reached when no name matched. The error code constant is not declared in the generated
      // class, so it has to be visible to it through its supertypes or imports.
      strContent=new StringBuffer().append(strContent)
                 .append("       throw new NameNotFoundException(ERR_CODE_NAME_NOT_FOUND, strQueryName);").append(RC)
                 .append("   }").append(RC)
                 .append(RC)
                 .toString();

      return strContent;
   }


   /**
    * Build the section of execute(String,Vector) method
    * @return String with text of execute(String,Vector) method of Java Class
    */

   private String buildSectionExecuteAgain(){
      String strContent=new String();
      int iQueryCount=method_.queryCount();
      GeneratorMethodStruct.QueryStruct query=null;

      // The generated two-argument execute is a shorthand that fixes the result sets to
      // forward-only and delegates to the three-argument overload.
      strContent=new StringBuffer().append("   /**").append(RC)
                 .append("        Close All previous execution and execute the method with").append(RC)
                 .append("        arguments passed by parameter").append(RC)
                 .append("        @return Boolean TRUE always").append(RC)
                 .append("        @exception GcqsQuerySystemException").append(RC)
                 .append("   */").append(RC)
                 .append("   public boolean execute(String strMethod, Vector vArgumentsParam) throws GcqsQuerySystemException {").append(RC)
                 .append("       return this.execute(strMethod, vArgumentsParam, ResultSet.TYPE_FORWARD_ONLY);").append(RC)
                 .append("   }").append(RC)
                 .append(RC)
                 .toString();

      return strContent;
   }


   /**
    * Build the section of execute(String,Vector,int) method
    * @return String with text of execute(String,Vector,int) method of Java Class
    */

   private String buildSectionExecuteAgainResultSetForward(){
      String strContent=new String();
      int iQueryCount=method_.queryCount();
      GeneratorMethodStruct.QueryStruct query=null;

      // The generated three-argument execute is the re-run entry point. It must close the previous
      // run's statements before replacing the method name and arguments, because prepare
      // overwrites the ps fields.
      strContent=new StringBuffer().append("   /**").append(RC)
                 .append("        Close All previous execution and execute the method with").append(RC)
                 .append("        arguments passed by parameter").append(RC)
                 .append("        @param strMethod. Name of the method").append(RC)
                 .append("        @param vArgumentsParam. Arguments vector for the querys").append(RC)
                 .append("        @param nBrowseMode Argumentindicating the type for the returned ResultSets (ResultSet.TYPE_*)").append(RC)
                 .append("        @return Boolean TRUE always").append(RC)
                 .append("        @exception GcqsQuerySystemException").append(RC)
                 .append("   */").append(RC)
                 .append("   public boolean execute(String strMethod, Vector vArgumentsParam, int nBrowseMode) throws GcqsQuerySystemException {").append(RC)
                 .append("       try {").append(RC)
                 .append("           closeStatements();").append(RC)
                 .append("           strMethodName=strMethod;").append(RC)
                 .append("           vArguments=vArgumentsParam;").append(RC)
                 .append("           prepare(nBrowseMode);").append(RC)
                 .append("           return executeQuerys();").append(RC)
                 .append("       } catch (GcqsQuerySystemException ex) {").append(RC)
                 .append("           throw ex; ").append(RC)
                 .append("       } catch (SQLException ex) {").append(RC)
                 .append("           throw new GcqsQuerySystemException(DB_ERR_CODE,ex.toString());").append(RC)
                 .append("       }").append(RC)
                 .append("   }").append(RC)
                 .append(RC)
                 .toString();

      // GcqsQuerySystemException passes through unchanged, while SQLException from closing or
      // preparing is wrapped with DB_ERR_CODE, so callers see a single exception type.
      return strContent;
   }

   /**
    * Build the section of execute method
    * @return String with text of execute method of Java Class
    */

   private String buildSectionExecute(){
      String strContent=new String();
      int iQueryCount=method_.queryCount();
      GeneratorMethodStruct.QueryStruct query=null;

      // The generated no-argument execute fixes the result set type to forward-only and delegates
      // to execute(int).
      strContent=new StringBuffer().append("   /**").append(RC)
                 .append("        Execute the querys of method").append(RC)
                 .append("        @return Boolean TRUE always").append(RC)
                 .append("        @exception GcqsQuerySystemException If some error occured").append(RC)
                 .append("   */").append(RC)
                 .append("   public boolean execute() throws GcqsQuerySystemException {").append(RC)
                 .append("       return this.execute(ResultSet.TYPE_FORWARD_ONLY);").append(RC)
                 .append("   }").append(RC)
                 .append(RC)
                 .toString();

      return strContent;
   }

   /**
    * Build the section of execute(int) method
    * @return String with text of execute(int) method of Java Class
    */

   private String buildSectionExecuteResultSetForward(){
      String strContent=new String();
      int iQueryCount=method_.queryCount();
      GeneratorMethodStruct.QueryStruct query=null;

      // The generated execute(int) runs with the name and arguments stored by init. Unlike the
      // three-argument overload, it does not call closeStatements first.
      strContent=new StringBuffer().append("   /**").append(RC)
                 .append("        Execute the querys of method").append(RC)
                 .append("        @param nBrowseMode Constant indicating the type for a ResultSet (ResultSet.TYPE_*)").append(RC)
                 .append("        @return Boolean TRUE always").append(RC)
                 .append("        @exception GcqsQuerySystemException If some error occured").append(RC)
                 .append("   */").append(RC)
                 .append("   public boolean execute(int nBrowseMode) throws GcqsQuerySystemException {").append(RC)
                 .append("       try {").append(RC)
                 .append("           prepare(nBrowseMode);").append(RC)
                 .append("           return executeQuerys();").append(RC)
                 .append("       } catch (GcqsQuerySystemException ex) {").append(RC)
                 .append("           throw ex;").append(RC)
                 .append("       } catch (SQLException ex) {").append(RC)
                 .append("           throw new GcqsQuerySystemException(DB_ERR_CODE,ex.toString());").append(RC)
                 .append("       }").append(RC)
                 .append("   }").append(RC)
                 .append(RC)
                 .toString();

      return strContent;
   }


   /**
    * Build the section of getResults method
    * @return String with text of getResults method of Java Class
    */

   private String buidSectionGetResults(){
      String strContent=new String();

      // The generated getResults returns the vector built by the last successful executeQuerys:
      // one [name, ResultSet] pair per query at the query's index, or null before any run.
      strContent=new StringBuffer().append("   /**").append(RC)
                 .append("   * @return the ResultSet vector").append(RC)
                 .append("   */").append(RC)
                 .append("   public Vector getResults() {").append(RC)
                 .append("       return vResultSet;").append(RC)
                 .append("   }").append(RC)
                 .toString();

      return strContent;
   }


   /**
    * Build the section of closeStatements method
    * @return String with text of closeStatements method of Java Class
    */

   private String buildSectionCloseStatements(){
      String strContent=new String();
      int iQueryCount=method_.queryCount();
      GeneratorMethodStruct.QueryStruct query=null;

      // The generated closeStatements clears strError and then tries to close every statement. A
      // failure on one is recorded and does not stop the others.
      strContent=new StringBuffer().append("   /**").append(RC)
                 .append("        Close resources of previous querys").append(RC)
                 .append("        @exception SQLException If some error occured at SQL statement execution").append(RC)
                 .append("   */").append(RC)
                 .append("   public void closeStatements() throws SQLException{").append(RC)
                 .append("      strError=new String();").append(RC)
                 .append("      boolean bError=false;").append(RC)
                 .toString();

      // For each query a close attempt is emitted. Its SQLException message, vendor code and SQL
      // state are appended as one line to strError. The field is set to null whether or not close
      // succeeded, so a later prepare always starts fresh.
      for(int i=0; i<iQueryCount; i++){
         query=method_.getQuery(i);

         strContent= new StringBuffer().append(strContent)
                         .append("      try {").append(RC)
                         .append("          if(ps").append(i).append("!=null)").append(RC)
                         .append("              ps").append(i).append(".close();").append(RC)
                         .append("      } catch (SQLException sqlex) {").append(RC)
                         .append("          strError+=\"Msg=\"+sqlex.getMessage()+\", Error code=\"+sqlex.getErrorCode()+\", State=\"+sqlex.getSQLState()+\"\\r\\n\";").append(RC)
                         .append("          bError=true;").append(RC)
                         .append("      }").append(RC)
                         .append("      ps").append(i).append("=null;").append(RC)
                         .toString();
      }

      // The statement errors are saved first because closeConnections resets strError to an empty
      // string. For example, if ps1 failed to close and one pool release failed, strError ends up
      // with the statement line followed by the connection line, and a single SQLException carries
      // both.
      strContent=new StringBuffer().append(strContent)
                 .append("       String strStatementsError=strError;").append(RC)
                 .append("       boolean bConnectionsOk=closeConnections();").append(RC)
                 .append("       strError=strStatementsError+strError;").append(RC)
                 .append("       if (bError || !bConnectionsOk) ").append(RC)
                 .append("           throw new SQLException(strError);").append(RC)
                 .toString();

      strContent=new StringBuffer().append(strContent)
                 .append("   }").append(RC)
                 .append(RC)
                 .toString();

      return strContent;
   }

   /**
    * Build the section of prepare method
    * @return String with text of prepare method of Java Class
    */

   private String buildSectionPrepare(){
      String strContent=new String();
      int iQueryCount=method_.queryCount();
      GeneratorMethodStruct.QueryStruct query=null;
      int[] iArgMap=null;

      // The generated prepare validates the argument blocks, opens connections and then creates
      // one PreparedStatement per query.
      strContent=new StringBuffer().append("   /**").append(RC)
                 .append("        Prepare the querys for execution").append(RC)
                 .append("        @param nBrowseMode Constant indicating the type for a ResultSet (ResultSet.TYPE_*)").append(RC)
                 .append("        @exception GcqsQuerySystemException If some error occured preparing statement").append(RC)
                 .append("        @exception SQLException             If some error occured at SQL statement preparation").append(RC)
                 .append("   */").append(RC)
                 .append("   private void prepare(int nBrowseMode) throws SQLException, GcqsQuerySystemException {").append(RC)
                 .toString();

      // The outer vector must have exactly one block per query, so a mismatch is rejected before
      // any connection is opened. If opening connections fails, strError holds the pool messages
      // collected by openConnections.
      strContent=new StringBuffer().append(strContent)
                 .append("       if (vArguments.size()!=").append(iQueryCount).append(")").append(RC)
                 .append("           throw new GcqsQuerySystemException(ERR_CODE_ARGUMENTS_AND_QUERIES_DONT_MATCH, \"Arguments blocks and number queries do not match\");").append(RC)
                 .append("       if (!openConnections()) ").append(RC)
                 .append("           throw new SQLException(strError);").append(RC)
                 .toString();

      // Each query becomes one of two shapes, chosen by isBindQuery. When it is true, the argument
      // values are written into the SQL text itself. Otherwise the SQL keeps its placeholders,
      // which executeQuerys binds.
      for(int i=0; i<iQueryCount; i++){
         query=method_.getQuery(i);

            // INMEDIATE Query

            if (query.isBindQuery()){
               // The block is wrapped in braces so that the local names vQueryArgument and
               // bArrayExpected can be redeclared for each bind query. The size check compares
               // against the number of distinct arguments, not the number of placeholders.
               strContent=new StringBuffer().append(strContent)
                          .append("       {").append(RC)
                          .append("           /** Prepared Statement Dynamically. BIND_INDICATOR=TRUE */").append(RC)
                          .append("           Vector vQueryArgument=(Vector) vArguments.get(").append(i).append(");").append(RC)
                          .append("           if (vQueryArgument.size()!=").append(query.countUniqueArguments()).append(") {").append(RC)
                          .append("               throw new GcqsQuerySystemException(ERR_CODE_INVALID_NUMBER_OF_ARGUMENTS, \"Invalid number of arguments\");").append(RC)
                          .append("           }").append(RC)
                          .append("           boolean bArrayExpected=false;").append(RC)
                          .append("           try {").append(RC)
                          .append("               PatternTemplateSQL ptSQL").append(i).append("=new PatternTemplateSQL(\"").append((query.getSentence()).trim()).append("\");").append(RC)
                          .toString();

               // The argument map has one entry per placeholder. Entry j gives the index in
               // vQueryArgument of the value for placeholder j, so the same value can fill several
               // placeholders. For example, the map {0, 1, 0} fills placeholders 0 and 2 from
               // argument 0 and placeholder 1 from argument 1.
               iArgMap=query.getArgumentsMap();
               for(int j=0; j<iArgMap.length; j++){
                  int iArgIndice = iArgMap[j];

                  // The argument type of placeholder j picks the emitted code. Codes 1 to 6 cast
                  // the value to String[] and call setArgumentArray, and codes 7 to 12 cast it to
                  // String and call setArgument. Any other code emits nothing for that
                  // placeholder.
                  switch (query.getArgumentType(j)) {

                      // The flag is written before the cast so that, if a ClassCastException
                      // occurs, the catch emitted below reports whether an array or a single value
                      // was expected for this placeholder. Unlike codes 2 to 6, this code emits no
                      // check for an empty array.
                      case 1:
                            strContent=new StringBuffer().append(strContent)
                            .append("               bArrayExpected = true;").append(RC)
                            .toString();
                          strContent=new StringBuffer().append(strContent)
                                    .append("               ptSQL").append(i).append(".setArgumentArray(").append(j).append(", (String[])vQueryArgument.get(").append(iArgIndice).append("), PatternTemplateSQL.TYPE_BOOLEAN);").append(RC)
                          .toString();
                          break;

                      // Each string in the array is wrapped in a TO_DATE call with a fixed day
                      // format, and single quotes are doubled inside the literal. For example, a'b
                      // becomes TO_DATE('a''b', 'YYYY-MM-DD'). The wrapped text is then passed
                      // with TYPE_NUMBER. The emitted inner loop variable i is local to the
                      // generated code and unrelated to this loop's i.
                      case 2:
                            strContent=new StringBuffer().append(strContent)
                            .append("               bArrayExpected = true;").append(RC)
                            .toString();
                          strContent=new StringBuffer().append(strContent)
                                    .append("               {").append(RC)
                                    .append("                   String[] strDatesAux=(String[])vQueryArgument.get(").append(iArgIndice).append(");").append(RC)
                                    .append("                   if (strDatesAux.length==0) {").append(RC)
                                    .append("                       throw new GcqsQuerySystemException(ERR_EMPTY_ARRAY_NOT_ALLOWED, \"Empty arrays not allowed\");").append(RC)
                                    .append("                   }").append(RC)
                                    .append("                   String[] strDates=new String[strDatesAux.length];").append(RC)
                                    .append("                   for(int i=0; i<strDates.length; i++){").append(RC)
                                    .append("                       strDates[i]=\"TO_DATE('\" + String.valueOf(strDatesAux[i]).replaceAll(\"'\", \"''\") + \"', '").append("YYYY-MM-DD").append("')\";").append(RC)
                                    .append("                   }").append(RC)
                                    .append("                   ptSQL").append(i).append(".setArgumentArray(").append(j).append(", strDates, PatternTemplateSQL.TYPE_NUMBER);").append(RC)
                                    .append("               }").append(RC)
                          .toString();
                          break;

                      // An empty array is rejected before setArgumentArray is called, and the
                      // values are passed with TYPE_NUMBER. Code 4, which follows, emits the same
                      // text.
                      case 3:
                            strContent=new StringBuffer().append(strContent)
                            .append("               bArrayExpected = true;").append(RC)
                            .toString();
                          strContent=new StringBuffer().append(strContent)
                                    .append("               if (((String[])vQueryArgument.get(").append(iArgIndice).append(")).length==0) {").append(RC)
                                    .append("                   throw new GcqsQuerySystemException(ERR_EMPTY_ARRAY_NOT_ALLOWED, \"Empty arrays not allowed\");").append(RC)
                                    .append("               }").append(RC)
                                    .append("               ptSQL").append(i).append(".setArgumentArray(").append(j).append(", (String[])vQueryArgument.get(").append(iArgIndice).append("), PatternTemplateSQL.TYPE_NUMBER);").append(RC)
                          .toString();
                          break;

                      // Emits the same empty-array check and TYPE_NUMBER call as code 3.
                      case 4:
                            strContent=new StringBuffer().append(strContent)
                                      .append("               bArrayExpected = true;").append(RC)
                                      .toString();
                          strContent=new StringBuffer().append(strContent)
                                    .append("               if (((String[])vQueryArgument.get(").append(iArgIndice).append(")).length==0) {").append(RC)
                                    .append("                   throw new GcqsQuerySystemException(ERR_EMPTY_ARRAY_NOT_ALLOWED, \"Empty arrays not allowed\");").append(RC)
                                    .append("               }").append(RC)
                                    .append("               ptSQL").append(i).append(".setArgumentArray(").append(j).append(", (String[])vQueryArgument.get(").append(iArgIndice).append("), PatternTemplateSQL.TYPE_NUMBER);").append(RC)
                        .toString();
                        break;

                      // Same as code 3, except that the values are passed with TYPE_STRING.
                      case 5:
                          strContent=new StringBuffer().append(strContent)
                                    .append("               bArrayExpected = true;").append(RC)
                          .toString();
                          strContent=new StringBuffer().append(strContent)
                                    .append("               if (((String[])vQueryArgument.get(").append(iArgIndice).append(")).length==0) {").append(RC)
                                    .append("                   throw new GcqsQuerySystemException(ERR_EMPTY_ARRAY_NOT_ALLOWED, \"Empty arrays not allowed\");").append(RC)
                                    .append("               }").append(RC)
                                    .append("               ptSQL").append(i).append(".setArgumentArray(").append(j).append(", (String[])vQueryArgument.get(").append(iArgIndice).append("), PatternTemplateSQL.TYPE_STRING);").append(RC)
                          .toString();
                          break;

                      // Same as code 3, except that the values are passed with TYPE_DATE.
                      case 6:
                          strContent=new StringBuffer().append(strContent)
                                    .append("               bArrayExpected = true;").append(RC)
                            .toString();
                          strContent=new StringBuffer().append(strContent)
                                    .append("               if (((String[])vQueryArgument.get(").append(iArgIndice).append(")).length==0) {").append(RC)
                                    .append("                   throw new GcqsQuerySystemException(ERR_EMPTY_ARRAY_NOT_ALLOWED, \"Empty arrays not allowed\");").append(RC)
                                    .append("               }").append(RC)
                                    .append("               ptSQL").append(i).append(".setArgumentArray(").append(j).append(", (String[])vQueryArgument.get(").append(iArgIndice).append("), PatternTemplateSQL.TYPE_DATE);").append(RC)
                          .toString();
                          break;

                      // Single-value codes set the flag to false before the cast to String. Codes
                      // 7, 9 and 10 all emit the same TYPE_NUMBER call.
                      case 7:
                            strContent=new StringBuffer().append(strContent)
                                      .append("               bArrayExpected = false;").append(RC)
                              .toString();
                            strContent=new StringBuffer().append(strContent)
                                      .append("               ptSQL").append(i).append(".setArgument(").append(j).append(", (String)vQueryArgument.get(").append(iArgIndice).append("), PatternTemplateSQL.TYPE_NUMBER);").append(RC)
                        .toString();
                        break;

                      // The single value is wrapped in TO_DATE with the day format and its quotes
                      // doubled, like each element under code 2, and is passed with TYPE_NUMBER.
                      case 8:
                            strContent=new StringBuffer().append(strContent)
                                      .append("               bArrayExpected = false;").append(RC)
                              .toString();
                            strContent=new StringBuffer().append(strContent)
                                      .append("               ptSQL").append(i).append(".setArgument(").append(j).append(", ").append("\"TO_DATE('\" + String.valueOf((String)vQueryArgument.get(").append(iArgIndice).append(")).replaceAll(\"'\", \"''\") + \"', '").append("YYYY-MM-DD").append("')\", PatternTemplateSQL.TYPE_NUMBER);").append(RC)
                        .toString();
                          break;

                      // Emits the same TYPE_NUMBER call as code 7.
                      case 9:
                            strContent=new StringBuffer().append(strContent)
                                      .append("               bArrayExpected = false;").append(RC)
                              .toString();
                            strContent=new StringBuffer().append(strContent)
                                      .append("               ptSQL").append(i).append(".setArgument(").append(j).append(", (String)vQueryArgument.get(").append(iArgIndice).append("), PatternTemplateSQL.TYPE_NUMBER);").append(RC)
                        .toString();
                          break;

                      // Emits the same TYPE_NUMBER call as code 7.
                      case 10:
                            strContent=new StringBuffer().append(strContent)
                                      .append("               bArrayExpected = false;").append(RC)
                              .toString();
                            strContent=new StringBuffer().append(strContent)
                                      .append("               ptSQL").append(i).append(".setArgument(").append(j).append(", (String)vQueryArgument.get(").append(iArgIndice).append("), PatternTemplateSQL.TYPE_NUMBER);").append(RC)
                        .toString();
                          break;

                      // The value is passed with TYPE_STRING and without the quote doubling that
                      // the date codes add here.
                      case 11:
                            strContent=new StringBuffer().append(strContent)
                                      .append("               bArrayExpected = false;").append(RC)
                           .toString();
                            strContent=new StringBuffer().append(strContent)
                                      .append("               ptSQL").append(i).append(".setArgument(").append(j).append(", (String)vQueryArgument.get(").append(iArgIndice).append("), PatternTemplateSQL.TYPE_STRING);").append(RC)
                         .toString();
                          break;

                      // Like code 8, but the TO_DATE call uses the longer date-and-time format
                      // string shown.
                      case 12:
                            strContent=new StringBuffer().append(strContent)
                                      .append("               bArrayExpected = false;").append(RC)
                              .toString();
                            strContent=new StringBuffer().append(strContent)
                                      .append("               ptSQL").append(i).append(".setArgument(").append(j).append(", ").append("\"TO_DATE('\" + String.valueOf((String)vQueryArgument.get(").append(iArgIndice).append(")).replaceAll(\"'\", \"''\") + \"', '").append("YYYY-MM-DD HH24:MI:SS.???").append("')\", PatternTemplateSQL.TYPE_NUMBER);").append(RC)
                        .toString();
                          break;
                  }
               }

               // After all arguments are set, getCompleteForm yields the final SQL, which is
               // prepared on the connection field of the query's profile with the requested scroll
               // type and read-only concurrency. The row limit is applied here. A
               // NotEnoughArgumentsException from the template becomes an SQLException, which the
               // execute methods wrap with DB_ERR_CODE.
               strContent=new StringBuffer().append(strContent)
                          .append("               try{").append(RC)
                          .append("                   ps").append(i).append("=conn").append(query.getDB()).append(".prepareStatement(ptSQL").append(i).append(".getCompleteForm(), nBrowseMode, ResultSet.CONCUR_READ_ONLY);").append(RC)
                          .append("                   ps").append(i).append(".setMaxRows(").append(query.getMaxNumberOfRows()).append(");").append(RC)
                          .append("               } catch(isf.util.NotEnoughArgumentsException neaex){").append(RC)
                          .append("                   throw new SQLException(neaex.toString());").append(RC)
                          .append("               }").append(RC)
                          .append("           }").append(RC)
                          .append("           catch (ClassCastException ex) {").append(RC)
                          .append("               throw new GcqsQuerySystemException(bArrayExpected ? ERR_CODE_ARRAY_EXPECTED : ERR_CODE_PRIMITIVE_EXPECTED, (bArrayExpected ? \"An array value\" : \"A primitive value\")+ \" was expected\");").append(RC)
                          .append("           }").append(RC)
                          .append("       }").append(RC)
                          .toString();

            // PREPARED Query

            } else {
               // Non-bind queries are prepared directly from the trimmed sentence, under the same
               // quoting rule as the bind branch. They receive no argument checks here; their
               // arguments are validated and bound in executeQuerys.
               strContent=new StringBuffer().append(strContent)
                          .append("       ps").append(i).append("=conn").append(query.getDB()).append(".prepareStatement(\"").append(query.getSentence().trim()).append("\", nBrowseMode, ResultSet.CONCUR_READ_ONLY);").append(RC)
                          .append("       ps").append(i).append(".setMaxRows(").append(query.getMaxNumberOfRows()).append(");").append(RC)
                          .toString();
            }
      }


      // Closes the generated prepare. After it returns normally, every psN field holds a prepared
      // statement.
      strContent=new StringBuffer().append(strContent)
                 .append("   }").append(RC)
                 .append(RC)
                 .toString();

      return strContent;
   }


   /**
    * Build the section of openConnections method
    * @return String with text of openConnections method of Java Class
    */

   private String buildSectionOpenConnections(){
      String strContent=new String();

      // The generated openConnections clears strError and, unless an external connection was set,
      // fills each missing profile connection from the pool.
      strContent=new StringBuffer().append("   /**").append(RC)
                 .append("    * Open database connections if they are null.").append(RC)
                 .append("    * If connections have been set using setConnection() this method do nothing.").append(RC)
                 .append("    * If any error occurs, the instance variable strError contains error message.").append(RC)
                 .append("    * @return false if there are any error, true otherwise.").append(RC)
                 .append("    */").append(RC)
                 .append("   private boolean openConnections() {").append(RC)
                 .toString();

      strContent=new StringBuffer().append(strContent)
                 .append("      boolean bOk=true;").append(RC)
                 .append("      strError = new String();").append(RC)
                 .append("      if (!bSetConnection) {").append(RC)
                 .toString();

      // One attempt per profile, requested by profile name and tagged with the generated class
      // name. Existing connections are kept, so repeated prepare calls do not take extra
      // connections. A failure is recorded in strError and the remaining profiles are still tried.
      for(int i=0; i<method_.getDifferentDB(); i++){
         strContent=new StringBuffer().append(strContent)
                    .append("         try {").append(RC)
                    .append("            if (conn").append(method_.getDB(i)).append("==null)").append(RC)
                    .append("               conn").append(method_.getDB(i)).append("=refPool.getConnection(\"").append(method_.getDB(i)).append("\", \"").append(method_.getName()).append("\");").append(RC)
                    .append("         } catch (Exception excp) {").append(RC)
                    .append("            strError+=\"Msg=\"+excp.getMessage()+\"\\r\\n\";").append(RC)
                    .append("            bOk=false;").append(RC)
                    .append("         }").append(RC)
                    .toString();
      }

      strContent=new StringBuffer().append(strContent)
                 .append("      }").append(RC)
                 .append("      return bOk;").append(RC)
                 .append("   }").append(RC)
                 .append(RC)
                 .toString();

      return strContent;
   }


   /**
    * Build the section of closeConnections method
    * @return String with text of closeConnections method of Java Class
    */

   private String buildSectionCloseConnections(){
      String strContent=new String();

      // The generated closeConnections returns pooled connections under the same bSetConnection
      // rule. It clears strError first, which is why closeStatements saves its own messages before
      // calling it.
      strContent=new StringBuffer().append("   /**").append(RC)
                 .append("    * Closes database connections, but only if it is the owner.").append(RC)
                 .append("    * If connections have been set using setConnection() this method do nothing.").append(RC)
                 .append("    * If any error occurs, the instance variable strError contains error message.").append(RC)
                 .append("    * @return false if there are any error, true otherwise.").append(RC)
                 .append("    */").append(RC)
                 .append("   private boolean closeConnections() {").append(RC)
                 .toString();

      strContent=new StringBuffer().append(strContent)
                 .append("       boolean bOk=true;").append(RC)
                 .append("       strError = new String();").append(RC)
                 .append("       if (!bSetConnection) {").append(RC)
                 .toString();

      // Each non-null connection is freed with the same profile name and class name used to obtain
      // it. The field is set to null even when freeing fails, so the next openConnections takes a
      // new connection.
      for(int i=0; i<method_.getDifferentDB(); i++){
         strContent=new StringBuffer().append(strContent)
                    .append("           try {").append(RC)
                    .append("             if(conn").append(method_.getDB(i)).append("!=null)").append(RC)
                    .append("                refPool.freeConnection(\"").append(method_.getDB(i)).append("\",\"").append(method_.getName()).append("\", conn").append(method_.getDB(i)).append(");").append(RC)
                    .append("           } catch (Exception excp) {").append(RC)
                    .append("              strError+=\"Msg=\"+excp.getMessage()+\"\\r\\n\";").append(RC)
                    .append("              bOk=false;").append(RC)
                    .append("           }").append(RC)
                    .append("           conn").append(method_.getDB(i)).append("=null;").append(RC)
                    .toString();
      }

      strContent=new StringBuffer().append(strContent)
                 .append("       }").append(RC)
                 .append("       return bOk;").append(RC)
                 .append("   }").append(RC)
                 .append(RC)
                 .toString();

      return strContent;
   }


   /**
    * Build the section of executeQuerys method
    * @return String with text of executeQuerys method of Java Class
    */

   private String buildSectionExecuteQuerys() {
      String strContent=new String();
      int iQueryCount=method_.queryCount();
      GeneratorMethodStruct.QueryStruct query=null;
      int[] iArgMap=null;

      // The generated executeQuerys binds the remaining arguments, runs every statement in query
      // order and publishes the results.
      strContent=new StringBuffer().append("   /**").append(RC)
                 .append("        Execute the querys in the current status of object").append(RC)
                 .append("        @return Boolean TRUE always").append(RC)
                 .append("        @exception GcqsQuerySystemException If some error occured preparing statement").append(RC)
                 .append("   */").append(RC)
                 .append("   private boolean executeQuerys() throws GcqsQuerySystemException {").append(RC)
                 .toString();

      // Tracks whether any non-bind query exists, because only its emitted block contains code
      // that throws GcqsQuerySystemException inside the try.
      boolean bAnyPrepared=false;

      // Try que rodea todas las querys

      if (iQueryCount>0)
         strContent=new StringBuffer().append(strContent)
                    .append("        try {").append(RC)
                    .toString();

      // Results are collected in a local vector and assigned to vResultSet only after every query
      // has run, so a failure part-way leaves the previous results in place.
      strContent=new StringBuffer().append(strContent)
                 .append("            Vector vResultSetAux=new Vector(").append(iQueryCount).append(");").append(RC)
                 .toString();

      // Every query, of either kind, adds a [name, ResultSet] pair at its own index, and that is
      // where getResultSet reads element 1. A ResultSet obtained before a later query fails is not
      // placed in vResultSet.
      for(int i=0; i<iQueryCount; i++){
         query=method_.getQuery(i);

         strContent=new StringBuffer().append(strContent)
                    .append("            // Arguments for query ").append(i).append(RC)
                    .toString();

         // For non-bind queries the argument block is checked here, because prepare did not look
         // at it. A size mismatch throws GcqsQuerySystemException, which the catch emitted further
         // down rethrows unchanged.
         if (!query.isBindQuery()) {
            bAnyPrepared=true;
            strContent=new StringBuffer().append(strContent)
                       .append("            {").append(RC)
                       .append("                // Mode PREPARED").append(RC)
                       .append("                Vector vQueryArgument=(Vector) vArguments.get(").append(i).append(");").append(RC)
                       .append("                if (vQueryArgument.size()!=").append(query.countUniqueArguments()).append(") {").append(RC)
                       .append("                    throw new GcqsQuerySystemException(ERR_CODE_INVALID_NUMBER_OF_ARGUMENTS, \"Invalid number of arguments\");").append(RC)
                       .append("                }").append(RC)
                       .toString();

            // Same placeholder-to-argument map as in prepare. Only codes 7 to 12 emit a setter;
            // array codes 1 to 6 emit nothing in this mode.
            iArgMap=query.getArgumentsMap();
            for(int j=0; j<iArgMap.length; j++){
               int iArgIndice = iArgMap[j];

               // JDBC parameter indexes start at 1, so placeholder j is bound at j+1. For example,
               // the map {0, 1, 0} with code 7 everywhere emits setLong(1, arg0), setLong(2, arg1)
               // and setLong(3, arg0). A string that does not parse as a number throws
               // NumberFormatException, which the generic catch wraps with GENERIC_ERR_CODE.
               switch (query.getArgumentType(j)) {
                   case 7:
                         strContent=new StringBuffer().append(strContent)
                                   .append("                ps").append(i).append(".setLong(").append(j+1).append(", (new Long((String)vQueryArgument.get(").append(iArgIndice).append("))).longValue());").append(RC)
                     .toString();
                     break;

                   // The string is turned into a date by the project's DateConverse helper and
                   // bound as a java.sql.Date built from its millisecond value.
                   case 8:
                         strContent=new StringBuffer().append(strContent)
                                   .append("                ps").append(i).append(".setDate(").append(j+1).append(", new java.sql.Date((DateConverse.stringToDate((String)vQueryArgument.get(").append(iArgIndice).append("))).getTime()) );").append(RC)
                     .toString();
                       break;

                   case 9:
                         strContent=new StringBuffer().append(strContent)
                                   .append("                ps").append(i).append(".setDouble(").append(j+1).append(", (new Double((String)vQueryArgument.get(").append(iArgIndice).append("))).doubleValue());").append(RC)
                     .toString();
                       break;

                   // The value is parsed as a Double and then truncated to a long. For example,
                   // "7.9" binds 7, whereas code 7 would reject it.
                   case 10:
                         strContent=new StringBuffer().append(strContent)
                                   .append("                ps").append(i).append(".setLong(").append(j+1).append(", (new Double((String)vQueryArgument.get(").append(iArgIndice).append("))).longValue());").append(RC)
                     .toString();
                       break;

                   case 11:
                         strContent=new StringBuffer().append(strContent)
                                   .append("                ps").append(i).append(".setString(").append(j+1).append(", (String)vQueryArgument.get(").append(iArgIndice).append(") );").append(RC)
                     .toString();
                       break;

                   // The string is converted by DateConverse.stringLargerToDate and bound as a
                   // Timestamp, keeping the time of day that setDate under code 8 does not carry.
                   case 12:
                         strContent=new StringBuffer().append(strContent)
                                   .append("                ps").append(i).append(".setTimestamp(").append(j+1).append(", new java.sql.Timestamp((DateConverse.stringLargerToDate((String)vQueryArgument.get(").append(iArgIndice).append("))).getTime()) );").append(RC)
                     .toString();
                       break;
               }

            }

            // The pair holds the query name at 0 and the ResultSet at 1. The name is embedded in
            // quotes unescaped, under the same rule as in getResultSet.
            strContent=new StringBuffer().append(strContent)
                       .append("                Vector vResultSetQuery=new Vector(2);").append(RC)
                       .append("                vResultSetQuery.add(0, \"").append(query.getName()).append("\");").append(RC)
                       .append("                vResultSetQuery.add(1, ps").append(i).append(".executeQuery());").append(RC)
                       .append("                vResultSetAux.add(").append(i).append(",vResultSetQuery);").append(RC)
                       .append("            }").append(RC)
                       .toString();


         // Mode INMEDIATE Query

         } else {
            // Bind queries already hold their full SQL from prepare, so the statement is executed
            // directly and no arguments are bound.
            strContent=new StringBuffer().append(strContent)
                       .append("            {").append(RC)
                       .append("                // Mode INMEDIATE").append(RC)
                       .append("                Vector vResultSetQuery=new Vector(2);").append(RC)
                       .append("                vResultSetQuery.add(0, \"").append(query.getName()).append("\");").append(RC)
                       .append("                vResultSetQuery.add(1, ps").append(i).append(".executeQuery());").append(RC)
                       .append("                vResultSetAux.add(").append(i).append(",vResultSetQuery);").append(RC)
                       .append("            }").append(RC)
                       .toString();
         }

      }

      // Publishing the local vector is the last step, and the method always returns true when it
      // returns normally.
      strContent=new StringBuffer().append(strContent)
                 .append("            vResultSet=vResultSetAux;").append(RC)
                 .append("            return true;").append(RC)
                 .toString();

      // The try and its catches are emitted only when there is at least one query. With zero
      // queries, the body just publishes an empty vector and returns true.
      if (iQueryCount>0) {
         strContent=new StringBuffer().append(strContent)
                    .append("        } catch (SQLException sqlex) {").append(RC)
                    .append("            throw new GcqsQuerySystemException(DB_ERR_CODE,sqlex.toString());").append(RC)
                    .toString();

         // This catch is emitted only when a non-bind block exists, because that is the only code
         // in the try that throws this type. It is placed before the Exception catch so that
         // argument errors keep their own code instead of being rewrapped.
         if (bAnyPrepared) {
            strContent=new StringBuffer().append(strContent)
                       .append("        } catch (GcqsQuerySystemException ex) {").append(RC)
                       .append("            throw ex;").append(RC)
                       .toString();
         }

         // Any other failure, such as a failed number parse or cast, or an index outside the
         // argument vector, is wrapped with GENERIC_ERR_CODE.
         strContent=new StringBuffer().append(strContent)
                    .append("        } catch (Exception ex) {").append(RC)
                    .append("            throw new GcqsQuerySystemException(GENERIC_ERR_CODE,ex.toString());").append(RC)
                    .append("        }").append(RC)
                    .toString();
      }

      // Closes the generated executeQuerys. The class brace itself is closed by buildContentFile
      // after this section.
      strContent=new StringBuffer().append(strContent)
                 .append("    }").append(RC)
                 .append(RC)
                 .toString();

      return strContent;
   }

}
