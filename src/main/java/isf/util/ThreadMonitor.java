/*
 * Turns a stack trace into an array of CallPoint records, each holding the class, method, source
 * file and line of one frame. The trace text comes from the current thread's stack dump, from a
 * given string, or from a Throwable's printStackTrace, and is captured through PrivatePrintStream,
 * which gathers printed text into a string. parse drops the first line and makes one CallPoint per
 * remaining line. It also notes the index of the frame just after a ThreadMonitor constructor
 * frame, which is the caller of new ThreadMonitor(). Results are read through getPoint,
 * getPointCount and getCurrentCallPoint.
 */
package isf.util;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.StringTokenizer;


public class ThreadMonitor {


	/**
	 * Placeholder printed by CallPoint.toString when the file or line is not known.
	 */
	public static final String UNKNOWN = "?";



	private CallPoint[] callPoints;

	/**
	 * Index into callPoints of the frame that called the constructor; it stays 0 when the parsed
	 * text has no ThreadMonitor <init> frame.
	 */
	private int nCurrentPoint;




	public ThreadMonitor(){

		String strInfo;
		// System.err is process-wide, so the swap, dump and restore run under the class lock,
		// keeping two monitors built at once from capturing each other's output or restoring the
		// wrong stream.
		synchronized( ThreadMonitor.class){
			PrintStream cptSav = System.err;
			PrintStream cpt = new PrivatePrintStream( cptSav);


			// capture the stack dump written to System.err
			System.setErr( cpt);
			Thread.currentThread().dumpStack();
			strInfo = ((PrivatePrintStream)cpt).getBuffer();
	
			// Restores the saved stream; without this, all later System.err output would go into
			// the buffer.
			System.setErr( cptSav);
		}
		callPoints = parse( strInfo);

	}

	public ThreadMonitor( String strStackInfo){
		callPoints = parse( strStackInfo);
	}

	public ThreadMonitor( Throwable t){
		PrivatePrintStream cpt = new PrivatePrintStream( new ByteArrayOutputStream());

		t.printStackTrace( cpt);
		String strInfo = cpt.getBuffer();

	
		callPoints = parse( strInfo);
	}



	private CallPoint[] parse( String info){



		// StringTokenizer treats each separator character as a delimiter and skips empty tokens,
		// so \r\n line endings give no blank lines.
		StringTokenizer st = new StringTokenizer( info, System.getProperty("line.separator"));
		int ntokens = st.countTokens();

		int nToExtract = ntokens - 1;

		CallPoint[] cps = new CallPoint[ nToExtract];

		// The first line is the header (exception text or stack-dump title), not a frame, so it is
		// skipped.
		st.nextToken();

		for( int i = 0; i < nToExtract; i++){
			CallPoint cp = new CallPoint( st.nextToken());
			if( (cp.clas != null) && (cp.clas.getName().equals( getClass().getName()))){
				// For the default constructor the frame after ThreadMonitor.<init> is the code
				// that created the monitor; a later match overwrites an earlier one.
				if( cp.method.equals( "<init>"))
					nCurrentPoint = i + 1;
			}

			cps[ i] = cp;
		}

		return cps;
	}


	
	public int getCurrentCallPoint(){
		return nCurrentPoint;
	}

	public CallPoint getPoint( int i){
		return callPoints[ i];
	}

	public int getPointCount(){
		return callPoints.length;
	}


	public String toString(){
		String strRet = "";
		String nl = System.getProperty("line.separator");
		for( int i = 0; i < callPoints.length; i++)
			strRet += callPoints[ i] + nl;
		return strRet;
	}


	public static void test1( int    x ){
		throw new NullPointerException( "maldad");
	}

	public static void test1( int    x, String y) throws Exception{
		throw new IndexOutOfBoundsException("maldad");
	}





	/**
	 * Print stream whose print and println variants, and write, append text to strBuffer instead
	 * of passing it to the wrapped stream; getBuffer returns the gathered text.
	 */
	private static class PrivatePrintStream extends PrintStream{
		private String strBuffer;
		private static final String NL = System.getProperty("line.separator");

		public PrivatePrintStream( OutputStream out){
			super( out);
		}

		public void print( String s){
			strBuffer += s;
		}

		public void println( String x){
			print(x + NL);
		}

		public void print(char    a ){
			print(new Character(a).toString());
		}

		public void print(double    a ){
			print(Double.toString(a));
		}

		public void print(float    a ){
			print(Float.toString(a));
		}

		public void print(int    a ){
			print(Integer.toString(a));
		}

		public void print(long    a ){
			print(Long.toString(a));
		}

		public void print(Object    a ){
			print("" + a);
		}

		public void print(boolean    a ){
			print(new Boolean(a).toString());
		}

		public void print(char    a[] ){
			print(new String(a));
		}

		public void println(){
			println("");
		}

		public void println(char    a ){
			println(new Character(a).toString());
		}

		public void println(double    a ){
			println(Double.toString(a));
		}

		public void println(float    a ){
			println(Float.toString(a));
		}

		public void println(int    a ){
			println(Integer.toString(a));
		}

		public void println(long    a ){
			println(Long.toString(a));
		}

		public void println(Object    a ){
			println("" + a);
		}

		public void println(boolean    a ){
			println(new Boolean(a).toString());
		}

		public void println(char    a[] ){
			println(new String(a));
		}

		/**
		 * Raw byte writes are decoded with the platform charset and gathered like printed text.
		 */
		public void write(  byte[] buf,  int off,  int len){
			print(new String(buf, off, len));
		}

		public String getBuffer(){
			return strBuffer;
		}
	}


	public static class CallPoint{

		public Class clas;

		public String method;

		public String fileName;


		public int line = -1;

		public CallPoint( String strCallPoint){
			int nPos = strCallPoint.indexOf( "at ");
			if( nPos >= 0){
				strCallPoint = strCallPoint.substring( nPos + "at ".length()).trim();

				int nOpen = strCallPoint.indexOf( '(');
				int nClose = strCallPoint.indexOf( ')');
				if( nOpen >= 0){
					if( nClose >= 0)  {
						String strFileLine = strCallPoint.substring( nOpen + 1, nClose);

						int sep = strFileLine.indexOf( ':');
						// A comma is also accepted as the file/line separator. Text such as
						// "Native Method" has neither, so fileName stays null and line stays -1.
						if( sep < 0)
							sep = strFileLine.indexOf( ',');
						if( sep >= 0){
							fileName = strFileLine.substring( 0, sep);
							String strLine = strFileLine.substring( sep + 1);
							try{
								line = Integer.parseInt( strLine);
							}catch( NumberFormatException e){
								line = -1;
							}
						}
					}

					// Searching backward from '(' makes the last dot before it split class from
					// method, ignoring dots inside the parentheses.
					int np = strCallPoint.lastIndexOf( '.', nOpen);
					if( np >= 0){
						method = strCallPoint.substring( np + 1, nOpen);
						String strClas = strCallPoint.substring( 0, np);
						try{
							// For a name that cannot be loaded, clas stays null while method is
							// still set.
							clas = Class.forName( strClas);
						}catch( ClassNotFoundException e){
						}

					}
				}
			}
		}

		/**
		 * Formats as "pkg.Cls.run (Cls.java:42)"; an unresolved class prints as null and a missing
		 * file as "(?)".
		 */
		public String toString(){
			String strClass = clas != null ? clas.getName() : clas + "";
			String strRet = strClass + "." + method + " (";
			if( fileName != null){
				strRet += fileName + ":";
				if( line >= 0)
					strRet += line;
				else
					strRet += ThreadMonitor.UNKNOWN;
			}
			else
				strRet += ThreadMonitor.UNKNOWN;
			return strRet + ")";
		}
	}


	public static void main(String[] args) throws Throwable{
		if( args.length >= 0){
			try{
				// The two-argument test1 throws IndexOutOfBoundsException, caught here to build a
				// monitor from it and print its frames.
				test1( 2, "1");
			}catch( Exception e){
				ThreadMonitor tm = new ThreadMonitor( e);
				System.out.println( "tm=" + tm);
			}
		}
		else
			System.out.println("Invocacion: ");
		System.exit(0);
	}
}
