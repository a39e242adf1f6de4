package isf.domain.gcqs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Generador de clases para execute de query en ISF.
 */
public class GeneratorExecutorMethod 
{
	// Parametros
	private String strFileName     = null;			// Nombre del fichero donde leer la lista de metodos a generar.
	private List listMethods       = null;			// Lista de metodos.
	private String strUrl          = null;			// URL JDBC para conectar a la data base
	private String strUserName     = null;			// User name para conectar a la BD
	private String strPassword     = null;			// Password para conectar a la BD
	
	private String strClassForGeneration     = null;		// Nombre dela clase que construira las clases de execute (implementa IGeneratorExecutorMethod)
	private String strOutputDirectory = null;		// Nombre del directorio donde se depositaran las clases que se generen
	/**
	 * Default package, replaced only when a tenth argument is given.
	 */
	private String strPackageName     = GcqsQuerySystemConstants.getPackage();		// package de las clases que se generaran
	
	
	/**
	 * Taken from args[6]. Zero or a negative value starts no workers, so nothing is generated.
	 */
	private int iNumberOfWorkers  = 0;				// Numero de Worker Threads
	/**
	 * Shared cursor into listMethods. It is read and advanced only inside the synchronized
	 * getMethodNameToGenerate, so each method goes to exactly one worker.
	 */
	private int iIndexList        = 0;				// Indice del siguiente metodo a generar en la lista

	/**
	 * Lanzador del generador.
	 * El generador se lanza con los parametros que lee de la línea de comandos y acabara cuando todos los workers threads acaben su trabajo
	 * Los parametros de entrada son:
	 * Parametros:
	 * @param args [0] Nombre del fichero donde leer la lista de metodos a generar.
	 *        args [1] host para conectar a la data base.
	 *        args [2] port para conectar a la data base.
	 *        args [3] sid para conectar a la data base.
	 *        args [4] User name para conectar a la BD.
	 *        args [5] Password para conectar a la BD.
     *        args [6] Numero de worker threads a crear para ejecutar la generacion.
     *        args [7] Clase por la que se construiran las clases de execute de query en forma de llamadas a metodo. Debe cumplir la interfaz IGeneratorExecutorMethod
     *        args [8] Nombre del directorio donde se depositaran las clases que se generen
     *        args [9] Optional. Package de las clases generadas.
	 */	
	public static void main(String args[]) {	
		GeneratorExecutorMethod mgexecutor = null;		
		System.out.println( GcqsQuerySystemConstants.getNow() + "	ARQv10. Tool for automatic query classes generation GeneratorExecutorMethod." );
		System.out.println( );
		try {
			// The constructor only starts the workers, so the lines that follow print while
			// generation may still be running. The JVM keeps running until the worker threads end.
			mgexecutor = new GeneratorExecutorMethod(args);					
			System.out.println( );
			System.out.println( GcqsQuerySystemConstants.getNow() + "	End of classes generation.");
			
			if( ((mgexecutor.strPackageName != null) && 
			     !mgexecutor.strPackageName.equalsIgnoreCase(GcqsQuerySystemConstants.getPackage())) )
			{
				System.out.println( GcqsQuerySystemConstants.getNow() + "	** Do not forget to include package '" + mgexecutor.strPackageName + "' in the kernel.properties.xml, under the key isf/domain/gcqs/GcqsQuerySystem/package **.");
			}
		}
		catch (Exception e) {
			// Errors reading the methods file arrive here and are printed to stdout.
			e.printStackTrace(System.out);
		}
	}

	/**
	 * Lanzador del generador: lee los parametros y arranca los workers threads que generan las clases.
	 * Los parametros de entrada son:
	 * Parametros:
	 * @param args [0] Nombre del fichero donde leer la lista de metodos a generar.
	 *        args [1] host para conectar a la data base.
	 *        args [2] port para conectar a la data base.
	 *        args [3] sid para conectar a la data base.
	 *        args [4] User name para conectar a la BD.
	 *        args [5] Password para conectar a la BD.
     *        args [6] Numero de worker threads a crear para ejecutar la generacion.
     *        args [7] Clase por la que se construiran las clases de execute de query en forma de llamadas a metodo. (implementa IGeneratorExecutorMethod)
     *        args [8] Nombre del directorio donde se depositaran las clases que se generen
     *        args [9] Package de las clases generadas.
	 */			
	private GeneratorExecutorMethod(String args[]) throws IOException {
		
       // If the arguments are invalid, nothing is read or started, and main still prints its
       // closing lines.
       if( !getArguments(args) )			// lee de la linea de comandos
    	   return;

	   // Muestra por pantalla los parametros elegidos
	   System.out.println( GcqsQuerySystemConstants.getNow() + "	Starting classes generation with the following parameters:");
       System.out.println( "	Methods file: " +  strFileName ); 
       System.out.println( "	Data base/user: " +  strUrl + "/" + strUserName ); 
	   System.out.println( "	Num. of threads: " + iNumberOfWorkers );
	   System.out.println( "	Generator class: " + strClassForGeneration );
	   System.out.println( "	Output directory: " + strOutputDirectory);
	   System.out.println( "	Classes package: " + strPackageName);
	   System.out.println( );

	   // Lee una lista de los metodos a generar (un metodo por linea)
       listMethods = GeneratorExecutorMethod.readFileByLines(strFileName);
	   
       // Una vez leidos los parametros ya se pueden crear las conexiones una por cada worker thread
       for( int k = 0; k < iNumberOfWorkers; k++)
       {
    	   // Each worker opens its own connection in its constructor, on this thread, before its
    	   // thread starts. That gives one connection per worker.
    	   GenQuerySystemWorker oWorker = new GenQuerySystemWorker( this, k, strUrl, strUserName, strPassword, strClassForGeneration, strOutputDirectory, strPackageName );
    	   if( oWorker.conn_ != null )
    	   	new Thread ( oWorker ).start();
       }
	}


	/**
	 * Devuelve el siguiente metodo a generar.
	 * Cada vez que se llama devuelve el siguiente metodo de la lista, en orden.
	 * Este metodo es llamado por los worker threads y es sincronizado; se utiliza un index para tomar los metodos
	 * @return Nombre del metodo a generar en forma de String o null si ya se han consumido.
	 */
	private synchronized String getMethodNameToGenerate(  )
	{
		// Example: with 3 methods and 2 workers, calls return entries 0, 1 and 2 in order, then
		// null to every later caller. Null is the workers' signal to stop.
		String strRet = null;
		
		int nSize = listMethods.size();
		if( iIndexList < nSize )
		{
			strRet = (String)listMethods.get(iIndexList);
			iIndexList++;
			
		}
		
		return strRet;
	}
	
	/**
	 * Lee los parametros de la linea de comandos. Devuelve false si no son validos.
	 */
	private boolean getArguments(String args[])
	{
		try {
			// The first nine arguments are required, the tenth is optional, and any beyond that
			// are ignored.
			if( args.length < 9 )
			{
				printErrorLine("Wrong number of parameters");
				return false;
			}

			strFileName = args[0];
		    // Example: host h, port 1521 and sid s give "jdbc:oracle:thin:@h:1521:s".
		    strUrl = "jdbc:oracle:thin:@" + args[1] + ":" + args[2] + ":" + args[3];
		    strUserName = args[4];
		    strPassword = args[5];		    
			// A non-numeric worker count throws here and is reported as "Invalid parameter".
			// Fields set before the failure keep their values.
			iNumberOfWorkers = new Integer( args[6] ).intValue();
			strClassForGeneration = args[7];		    
			strOutputDirectory = args[8];
			
			if( args.length > 9 )
			{ 
				strPackageName = args[9];
			}			
					
		}
		catch (Exception e) {
			printErrorLine("Invalid parameter");
			return false;
		}
		return true;
	} 		
 
	/** 
	* Recordatorio de los parametros utilizados en la linea de comando y mensajes de error al comienzo
	*/
	private void printErrorLine(String message){
		System.err.println(GcqsQuerySystemConstants.getNow() + " Syntax ERROR: " + message);
		System.err.println(GcqsQuerySystemConstants.getNow() + " Usage: java GeneratorExecutorMethod <File name> <host> <port> <sid> <user> <password> <workers> <generator> <directory>");
		System.err.println("	< file name>: One line by method name.");
		System.err.println("	<host>: Host name or IP address for connect to database.");
		System.err.println("	<port>: Port for connect to database.");
		System.err.println("	<sid>: SID for connect to database.");
		System.err.println("	<user>: User name for connect to database.");
		System.err.println("	<password>: Password for connect to database.");
		System.err.println("	<workers>: Number of worker threads.");
		System.err.println("	<generator>: Class name for generation."); 										
		System.err.println("	<directory>: Output directory for generated files.");		
		System.err.println("	<package>: Output package for generated classes.");		
		System.err.println( );
		System.err.println("	Example: java GeneratorExecutorMethod C:\\Temp 10.111.66.61 1528 ds11 dbuser dbpassword 10 isf.util.genqs.QueryGeneratorForJDBC c:\\output isf.query isf.persistence.sgc.billing" );
	}

	// Pequeñas utilidades para leer de un fichero...
	
	/**
	 * Lee en memoria los nombres de los metodos que se quieren generar
	 * El formato del fichero es de una linea por metodo
	 */
	private static List readFileByLines(String strFileName) throws IOException {

		List lishRet = new ArrayList();

		File file = new File(strFileName);
		BufferedReader reader = new BufferedReader(new FileReader(file));
		try {
		String line = null;
		do 
		{
			// Each line becomes one method name exactly as read, with no trimming; blank lines are
			// kept too.
			line = reader.readLine();
			if( line != null )
				lishRet.add( line );
		} while (line != null);			
		} finally {
			reader.close();
		}
		return lishRet;
	}
	
	/**
	 * Escribe un fichero con todo el contenido de una vez.
	 */
	private static void writeFileFully(String strFileName, String strContent) throws IOException {
		
		OutputStream out = new FileOutputStream(strFileName);
		// getBytes uses the platform default charset, so the encoding of the generated source
		// depends on the machine running the tool.
		out.write(strContent.getBytes());
		out.close();
	}	
	
	
	/**
	 * Clase utilizada para generar el metodo pero en threads para utilizar todos los "medios" disponibles
	 */	
    private class GenQuerySystemWorker implements Runnable {

        private int iWorkerId_ = 0;
        Connection conn_ = null;
        GeneratorExecutorMethod parent_ = null;
		String strClassForGeneration_ = null;
		String strOutputDirectory_ = null;
		String strPackageName_ = null;

		/**
		 * Every worker owns its connection. It pulls method names until the list runs out, then
		 * closes the connection.
		 */
		private GenQuerySystemWorker( GeneratorExecutorMethod parent, int iWorkerId, String strUrl, String strUserName, String strPassword, String strClassForGeneration, String strOutputDirectory, String strPackageName){
			try{ 
				strClassForGeneration_ = strClassForGeneration;
    		   	parent_ = parent;
    		   	iWorkerId_ = iWorkerId;
    		   	strOutputDirectory_ = strOutputDirectory;
    		   	strPackageName_     = strPackageName;
    		   		    	
    			// Loads the Oracle driver so DriverManager can serve the thin URL. Failures here
    			// are only printed, and the worker is created but not started.
    			Class.forName("oracle.jdbc.driver.OracleDriver");
    			this.conn_ = DriverManager.getConnection(strUrl, strUserName, strPassword);
       		}
       		catch(ClassNotFoundException e) {
       			e.printStackTrace(System.err);	
       		}
       		catch(SQLException e) {
       			e.printStackTrace(System.err);	
       		}	        	
         }

         public void run() {
        	// An SQLException anywhere in the loop is not handled per method. It ends this worker,
        	// and the remaining methods are left to the other workers.
        	try { 

				while( true )
				{
					// Lock: Solicita uno de la lista de metodos pendientes de generar.
					String strMethodName = parent_.getMethodNameToGenerate(  );
	
					// Aqui termina su trabajo
					if( strMethodName == null )
					{
						 // Cierra la conexión y se marcha.
						conn_.close();
						break;
					}

					// Other per-method failures are printed, and the loop moves on to the next
					// method.
					try {
						System.out.println( GcqsQuerySystemConstants.getNow() + "	Starting query class generation for method: " + strMethodName + "..." );
						
						// Lee el metodo de la data base y genera el fichero que querramos
						IGeneratorExecutorMethod generator = (IGeneratorExecutorMethod) Class.forName(strClassForGeneration_).newInstance();
						generator.init( new GeneratorMethodStruct( strMethodName, conn_, strPackageName_ ) );
						
						String strContent = generator.buildContentFile();
						
						// The output file is the method name passed through scapeMethodName, plus
						// ".java", inside the output directory. An existing file with that name is
						// overwritten.
						String strOutputFile = strOutputDirectory_ + File.separator + GcqsQuerySystemConstants.scapeMethodName( strMethodName ) + ".java";
						// Escribe el fichero generado
						GeneratorExecutorMethod.writeFileFully( strOutputFile, strContent );  

						System.out.println( GcqsQuerySystemConstants.getNow() + "	Query class generated for method: " + strMethodName + "	Output file: " + strOutputFile );
					}
					catch(ClassNotFoundException e) {
		        		e.printStackTrace(System.err);	
						System.err.println( GcqsQuerySystemConstants.getNow() + "ERROR generating query class for method: " + strMethodName );
		        	}
					catch( InstantiationException e) {
		        		e.printStackTrace(System.err);	
						System.err.println( GcqsQuerySystemConstants.getNow() + "ERROR generating query class for method: " + strMethodName );
		        	}
					catch( IllegalAccessException e) {
		        		e.printStackTrace(System.err);	
						System.err.println( GcqsQuerySystemConstants.getNow() + "ERROR generating query class for method: " + strMethodName );
		        	}
					catch( IOException e) {
	        			e.printStackTrace(System.err);	
						System.err.println( GcqsQuerySystemConstants.getNow() + "ERROR generating query class for method: " + strMethodName );
	        		}
				}
			}
			catch(SQLException e) {
				// Si no se puede cerrar es porque ha ocurrido un error de conexion; lo notifica.
    			e.printStackTrace(System.err);	
			}
			finally {
				try {
					conn_.close();
				}
				catch(SQLException e) {
					e.printStackTrace(System.err);
				}
			}
         }
    }
}
