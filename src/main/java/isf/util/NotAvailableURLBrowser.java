package isf.util;

/**The exception got when no browser is available to open a URL.
 */
public class NotAvailableURLBrowser extends Exception {
		public NotAvailableURLBrowser(final String message){
			super(message);
		}
		/**Message not given
		 */
		public NotAvailableURLBrowser(){
			super();
		}
}
