package isf.im;

public class Test {
	public Test() {
	}

	/**
	* method: main()
	* Sirve para probar la implementacion del InterfaceManager
	*/
	public static void main(String[] args){
		Facade	facade;
		IRequest	request;
		
		// Nos traemos el Interface Manager
		InterfaceManager im	=	InterfaceManager.getInstance();
		
		// Pedimos un facade de prueba gestionado por GCCOM
		facade	=	im.getFacade("GCCOM", "SIE.metodo.x");
		
		// Creamos un request de prueba
		request = im.getRequest("GCCOM", "SIE.metodo.1");
		// getFacade and getRequest may return null when nothing matches the ids, so both are
		// checked before anything is executed.
		if (  ( null != facade ) && ( null != request ) ) {
			System.out.println("Se encontraron.");
			System.out.println("Facade = " + "" + facade.getClass().getName());	
			System.out.println("Request = " + "" + request.getClass().getName());
			// The facade runs with a new, empty RequestImpl, not with the request fetched above.
			try {
				// Le pedimos al facade que ejecute con el request que yo tengo
				facade.execute	(new RequestImpl());
			}
			catch	(InterfaceException	e) {
				System.out.println(e.toString());
			} // catch 
		} // if
		else 
			System.out.println("No se encontraron");
	} // main

} // class
