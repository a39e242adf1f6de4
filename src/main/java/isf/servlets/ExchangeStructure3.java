package isf.servlets;

public abstract class ExchangeStructure3 extends ExchangeStructure2 {

	protected ExchangeStructure3(String strName, boolean bRepeatable, boolean bMandatory, ExchangeVariable[] fields, ExchangeVariable innerField, ExchangeVariable[] simpleDefinitions, ExchangeStructure[] complexDefinitions) {
		super(strName, bRepeatable, bMandatory,fields,innerField,simpleDefinitions,complexDefinitions);
	}
	protected ExchangeStructure3(String strName, boolean bRepeatable, boolean bMandatory) {
		super(strName, bRepeatable, bMandatory);
	}
	/**
	 * Come nella classe base, ma marca come parsed la definizione usata quando la struttura non esiste
	 */
	public ExchangeStructure readFinalStructureForWrite(int type) throws InvalidResult {

		// Repeats the ExchangeStructure2 behaviour: the fallback definition is returned and marked
		// parsed.
		ExchangeStructure finalStruct = null;

		try {
			finalStruct = readFinalStructure(type);

		} catch (InvalidRequest e) {
			// Altrimenti usa la definizione e la marca come parsed
			finalStruct = complexDefinitions[type];

			finalStruct.markParsed();

		} catch (InvalidValueFormatException e) {
			throw new InvalidResult("Error reading existing data: " + e.toString());
		}

		return finalStruct;
	}

	/**
	 * Appende il valore solo se non è nullo
	 */
	protected void appendFieldValueObj(ExchangeVariable variable, Object value) throws InvalidResult {

		// Se l'oggetto è nullo non appende
		if(value != null){

			variable.addValueObj(value);
		}
	}

	/**
	 * Come nella classe base, ma non aggiunge istanze nulle
	 */
	public void writeOnlyInstance(ExchangeStructure onlyInstance) {

		nestedInstances.removeAllElements();

		// A null argument leaves the instance list empty instead of holding one null element.
		if(onlyInstance != null)
			nestedInstances.addElement(onlyInstance);
	}

	/**
	 * Come nella classe base, ma ignora le istanze nulle
	 */
	public void addInstance(ExchangeStructure newInstance) {

		// Null is ignored, so readInstance never returns null for instances added this way.
		if(newInstance != null){
			super.addInstance(newInstance);
		}
	}
}
