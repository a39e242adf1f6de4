package isf.servlets;

public abstract class ExchangeStructure2 extends ExchangeStructure {

	protected ExchangeStructure2(String strName, boolean bRepeatable, boolean bMandatory, ExchangeVariable[] fields, ExchangeVariable innerField, ExchangeVariable[] simpleDefinitions, ExchangeStructure[] complexDefinitions) {
		super(strName, bRepeatable, bMandatory,fields,innerField,simpleDefinitions,complexDefinitions);
	}
	protected ExchangeStructure2(String strName, boolean bRepeatable, boolean bMandatory) {
		super(strName, bRepeatable, bMandatory);
	}
	/**
	 * Come nella classe base, ma marca come parsed la definizione usata quando la struttura non esiste
	 */
	public ExchangeStructure readFinalStructureForWrite(int type) throws InvalidResult {

		// Same lookup and error conversion as the base method. Only the fallback branch adds a
		// step.
		ExchangeStructure finalStruct = null;

		try {
			finalStruct = readFinalStructure(type);
		} catch (InvalidRequest e) {
			// Altrimenti usa la definizione e la marca come parsed
			finalStruct = complexDefinitions[type];

			// The fallback definition is marked parsed. Nothing in these classes clears the flag,
			// so it stays set for later calls.
			finalStruct.markParsed();

		} catch (InvalidValueFormatException e) {
			throw new InvalidResult("Error reading existing data: " + e.toString());
		}

		return finalStruct;
	}
}
