package isf.servlets;

import isf.util.StringHelper;
import isf.util.VectorHelper;

import java.util.Iterator;
import java.util.Vector;

/**
 * Rappresenta una struttura di dati definita in <definition>
 * La struttura è descritta con : nome, campi(valore semplice), sottodefinizioni, c'è o no è una istanza, può essere istanziata 1 o più volte
 *
 * Class diagram:
 * -------------------------------------------------------
 * | ExchangeStructure                                   |
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * | # name                                              |
 * | # repeatable                                        |
 * | # mandatory                                         |
 * | # parsed                                            |
 * | # fields                                            |
 * | # simpleDefinitions                                 |
 * | # complexDefinitions                                |
 * | # nestedInstances                                   |
 * | # arranger                                          |
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 * |                                                     |
 * - - - - - - - - - - - - - - - - - - - - - - - - - - - -
 *
 *
 */
public abstract class ExchangeStructure implements IValidable{

    /**
     * Separatore di lista usato nelle eccezioni restituite
     */
    protected static final String LIST_SEPARATOR = ",";
    /**
     * Separatore di livelli struttura usato nelle eccezioni restituite
     */
    protected static final String STRUCT_LEVEL_SEPARATOR = ".";

    /**
     * Informazioni riguardanti se la struttura è obbligatoria o no
     */
    private boolean bMandatory;
    /**
     * Caratteristica che indica la struttura che può avere più istanze
     */
    private boolean bRepeatable;
    /**
     * Indica se la struttura è stata marcata come parsed
     */
    private boolean bParsed = false;

    //
    // Attributi figli della struttura (attributi di scrittura)
    //
    /**
     * Nome della struttura corrispodente al simpleToken/nodeName nel contesto della lettura XML
     */
    private String strName;

    /**
     * Inner field: struttura o dato con inner value
     */
    protected ExchangeVariable innerField;

    /**
     * Array contente le instanze dei campi
     */
    protected ExchangeVariable[] fields = new ExchangeVariable[0];

    /**
     * Array contenente le definizioni semplici
     */
    protected ExchangeVariable[] simpleDefinitions = new ExchangeVariable[0];

    /**
     * Array contenente la variable sottostruttura
     */
    protected ExchangeStructure[] complexDefinitions = new ExchangeStructure[0];

    /**
     * Array di tutte le instanze istanziate e della definizione
     */
    protected Vector nestedInstances = new Vector(0);

    //
    // Attributi di disposizione
    //

    /**
     * StructureArranger responsabile alla richiesta di cambiamenti della struttura innestati
     */
    private StructureArranger arranger;

    /**
     * Costruttore
     */
    protected ExchangeStructure(
        String strName,
        boolean bRepeatable,
        boolean bMandatory,
        ExchangeVariable[] fields,
        ExchangeVariable innerField,
        ExchangeVariable[] simpleDefinitions,
        ExchangeStructure[] complexDefinitions) {

        // The arrays are stored as passed, not copied, so the caller and this structure share the
        // same elements. The append methods treat a null array as empty.
        this.strName = strName;
        this.bRepeatable = bRepeatable;
        this.bMandatory = bMandatory;
        this.fields = fields;
        this.innerField = innerField;
        this.simpleDefinitions = simpleDefinitions;
        this.complexDefinitions = complexDefinitions;
    }

    protected ExchangeStructure(String name, boolean repeatable, boolean mandatory) {
        // Starts with no fields, no definitions and no inner field. writeInnerFieldValue needs an
        // inner field set through writeInnerField first.
        this(name, repeatable, mandatory, new ExchangeVariable[0], null, new ExchangeVariable[0], new ExchangeStructure[0]);
    }

    /**
     * Legge il mandatory
     */
    public boolean isMandatory() {
        return bMandatory;
    }

    /**
     * Legge il repeatable
     */
    public boolean isRepeatable() {
        return bRepeatable;
    }

    /**
     * Indica se la struttura è stata marcata come parsed
     */
    public boolean isParsed() {
        return bParsed;
    }

    /**
     * Marca la struttura come parsed
     */
    public void markParsed() {
        bParsed = true;
    }

    /**
     * Legge il nome della struttura
     */
    public String readName() {
        return strName;
    }

    /**
     * Ritorna l'arranger come interfaccia
     */
    public StructureArranger readArranger() {
        return arranger;
    }

    /**
     * Setta l'arranger interfaccia
     */
    public void writeArranger(StructureArranger arranger) {
        this.arranger = arranger;
    }

    /**
     * Legge l'innerField
     */
    public ExchangeVariable readInnerField() {
        return innerField;
    }

    /**
     * Setta l'inner field
     */
    protected void writeInnerField(ExchangeVariable innerField) {
        this.innerField = innerField;
    }

    /**
     * Valorizza l'inner field con un valore stringa
     */
    protected void writeInnerFieldValue(String value) throws InvalidResult {

        try {
            // innerField must be non-null here.
            innerField.setValueStr(value);
        } catch (InvalidValueFormatException e) {
            // A format error becomes InvalidResult. The message carries the exception class and
            // its text, as "class <name> (<message>)".
            throw new InvalidResult(e.getClass() + " (" + e.getMessage() + ")");
        }
    }

    /**
     * Legge i fields
     */
    public int readFieldCount() {
        return fields.length;
    }

    /**
     * Legge il field alla posizione index
     */
    public ExchangeVariable readField(int index) {

        // index must be 0 to readFieldCount()-1, otherwise the array access throws
        // ArrayIndexOutOfBoundsException.
        return fields[index];
    }

    /**
     * Legge un valore semplice di una variable di tipo fields in funzione della validità
     */
    protected Object readFieldValue(ExchangeVariable variable, boolean bValid) throws InvalidRequest {

        Object objValue = variable.getValueObj();

        // Only when bValid is true does a missing value fail. With bValid false, null is returned
        // to the caller.
        if (bValid && objValue == null)
            throw new InvalidRequest("Not initialized primitive variable: " + variable.getName());

        return objValue;
    }

    /**
     * Sostituisce le variable di tipo fields
     */
    protected void writeFields(ExchangeVariable[] fields) {

        this.fields = fields;
    }

    /**
     * Appende i fields al vettore field esistente
     */
    protected int appendFields(ExchangeVariable[] fieldsToAppend) {

        // A null array is handled as empty, so appending to it gives exactly the appended fields.
        if (fields == null)
            fields = new ExchangeVariable[0];

        int oldLength = fields.length;
        int newLength = fieldsToAppend.length;
        // Example: 3 existing fields plus 2 new ones gives a new array of 5, and the old array is
        // dropped.
        ExchangeVariable[] applyFields = new ExchangeVariable[oldLength + newLength];

        System.arraycopy(fields, 0, applyFields, 0, oldLength);
        System.arraycopy(fieldsToAppend, 0, applyFields, oldLength, newLength);

        fields = applyFields;

        // Returns the index of the first appended element: 3 in the example above, or 0 when the
        // array was empty.
        return oldLength;
    }

    /**
     * Valorizza una variable di tipo fields di un valore stringa
     */
    protected void writeFieldValueStr(ExchangeVariable variable, String value) throws InvalidResult {

        try {
            variable.setValueStr(value);
        } catch (InvalidValueFormatException e) {
            throw new InvalidResult(e.getClass() + " (" + e.getMessage() + ")");
        }
    }

    /**
     * Valorizza una variable di tipo fields di un valore Object
     */
    protected void writeFieldValueObj(ExchangeVariable variable, Object value) throws InvalidResult {

        try {
            variable.setValueObj(value);
        } catch (InvalidValueFormatException e) {
            throw new InvalidResult(e.getClass() + " (" + e.getMessage() + ")");
        }
    }

    /**
     * Appende un valore Object a una variable di tipo fields
     */
    protected void appendFieldValueObj(ExchangeVariable variable, Object value) throws InvalidResult {

        // The value is passed on even when it is null. ExchangeStructure3 overrides this to skip
        // null.
        variable.addValueObj(value);
    }

    /**
     * Rimuove il valore all'indice da una variable di tipo fields
     */
    protected void removeFieldValueObj(ExchangeVariable variable, int index) throws InvalidResult {
        // Rimuove una instanza di variable di tipo fields
        if (index < variable.getValueCount()) {
            // An index at or past getValueCount() raises InvalidResult, and the message reports
            // the current count.
            variable.removeInstance(index);
        } else {
            throw new InvalidResult("Can't remove value " + index + " from variable '" + variable.getName() + "' (it has only " + variable.getValueCount() + " values)");
        }
    }

    /**
     * Legge il numero di definizioni struct
     */
    public int readComplexDefinitionCount() {
        return complexDefinitions.length;
    }

    /**
     * Legge la definizione struct all'indice
     */
    public ExchangeStructure readComplexDefinition(int index) {
        return complexDefinitions[index];
    }

    /**
     * Sostituisce le sottodefinizioni
     */
    protected void writeComplexDefinitions(ExchangeStructure[] complexDefinitions) {
        this.complexDefinitions = complexDefinitions;
    }

    /**
     * Aggiunge altre sottodefinizioni lasciando quelle esistenti
     */
    protected int appendComplexDefinitions(ExchangeStructure[] complexDefinitionsToAppend) {

        if (complexDefinitions == null)
            complexDefinitions = new ExchangeStructure[0];

        int oldLength = complexDefinitions.length;
        int newLength = complexDefinitionsToAppend.length;
        // Same layout as appendFields. The returned old length is the index of the first appended
        // definition.
        ExchangeStructure[] applyComplexDefinitions = new ExchangeStructure[oldLength + newLength];

        System.arraycopy(complexDefinitions, 0, applyComplexDefinitions, 0, oldLength);
        System.arraycopy(complexDefinitionsToAppend, 0, applyComplexDefinitions, oldLength, newLength);

        complexDefinitions = applyComplexDefinitions;

        return oldLength;
    }

    /**
     * Legge il numero di definizioni
     */
    public int readSimpleDefinitionCount() {
        return simpleDefinitions.length;
    }

    /**
     * Legge la definizione all'indice
     */
    public ExchangeVariable readSimpleDefinition(int index) {
        return simpleDefinitions[index];
    }

    /**
     * Sostituisce l'array delle definizioni semplici con uno nuovo
     */
    protected void writeSimpleDefinitions(ExchangeVariable[] simpleDefinitions) {
        this.simpleDefinitions = simpleDefinitions;
    }

    /**
     * Aggiunge altre simpleDefinitions lasciando quelle esistenti
     */
    protected int appendSimpleDefinitions(ExchangeVariable[] simpleDefinitionsToAppend) {

        if (simpleDefinitions == null)
            simpleDefinitions = new ExchangeVariable[0];

        int oldLength = simpleDefinitions.length;
        int newLength = simpleDefinitionsToAppend.length;
        // Same layout as appendFields. The returned old length is the index of the first appended
        // definition.
        ExchangeVariable[] applySimpleDefinitions = new ExchangeVariable[oldLength + newLength];

        System.arraycopy(simpleDefinitions, 0, applySimpleDefinitions, 0, oldLength);
        System.arraycopy(simpleDefinitionsToAppend, 0, applySimpleDefinitions, oldLength, newLength);

        simpleDefinitions = applySimpleDefinitions;

        return oldLength;
    }

    /**
     * Legge l'istanza all'indice
     */
    public ExchangeStructure readInstance(int index) {
        // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to
        // readInstanceCount()-1.
        return (ExchangeStructure) nestedInstances.elementAt(index);
    }

    /**
     * Legge il numero delle istanze
     */
    public int readInstanceCount() {
        return nestedInstances.size();
    }

    /**
     * Fa il set dell'istanze (cancella le vecchie instanze), ma non rimuove la definizione
     */
    public void writeOnlyInstance(ExchangeStructure onlyInstance) {
        // Clearing first leaves exactly one element afterwards. The definitions themselves are
        // untouched, and here a null argument is stored as the single element.
        nestedInstances.removeAllElements();
        nestedInstances.addElement(onlyInstance);
    }

    /**
     * Aggiunge una istanza lasciando le precedenti immutate
     */
    public void addInstance(ExchangeStructure newInstance) {
        nestedInstances.addElement(newInstance);
    }

    /**
     * Rimuove un istanza della sottostruttura dato l'indice
     * La struttura è incaricata della rimozione
     */
    public void removeInstance(int index) throws InvalidResult {

        if (index < nestedInstances.size()) {
            // Vector.remove shifts every later instance down by one, so indices held by callers
            // move.
            nestedInstances.remove(index);
        } else {
            throw new InvalidResult("Can't remove instance " + index + " from structure '" + readName() + "' (it has only " + nestedInstances.size() + " instances)");
        }
    }

    /**
     * Rimuove un istanze di una sottostruttura dato l'istanza
     */
    public void removeInstance(ExchangeStructure remInstance) {

        // Removes only the first element equal to remInstance. If none is present, nothing changes
        // and nothing is thrown.
        nestedInstances.removeElement(remInstance);
    }

    // .............. standard method ................

    /**
     * Verifica tutti i campi obbligatori
     */
    public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
        // An empty prefix makes the chain start with this structure's own name, with no leading
        // separator.
        validateMandatoryFields("");
    }

    /**
     * Loop sulle dipendenze e sulle sottodefinizioni (o istanze) richieste, verificando nel contempo tutti i campi obbligatori
     */
    public void validateMandatoryFields(String startStructPrefix) throws MissingMandatoryFieldException, InvalidValueFormatException {


        ExchangeStructure nestedStruct;

        int nInstance = nestedInstances.size();

        // Aggiunge tra prefisso e nome della struttura corrente il separatore di livelli
        String strStructChain = strName;

        // Example: prefix "order" and name "line" give "order.line". Error messages use this chain
        // to locate the failure.
        if (startStructPrefix.length() > 0)
            strStructChain = startStructPrefix + STRUCT_LEVEL_SEPARATOR + strStructChain;

        // Se ci sono instanze: le validazioni devono essere fatte a partire da queste
        for (int i = 0; i < nInstance; i++) {

            // Esegue la validazione dei fields col simple.... delle instanze delle strutture
            nestedStruct = (ExchangeStructure) nestedInstances.elementAt(i);
            // Each instance is checked for fields, then the inner field, then simple definitions.
            // The first MissingMandatoryFieldException stops the whole validation.
            nestedStruct.validateVariables(strStructChain);
            nestedStruct.validateInnerField(strStructChain);
            nestedStruct.validateSimpleStructs(strStructChain);
        }

        // Se ci sono delle instanze: esegue le istanze validateComplexStructs dipendenti dalle istanze della struttura
        if (nInstance > 0) {
            // Nested structures are visited only after every instance has passed its own checks,
            // so missing top-level values are reported before deeper ones.
            for (int i = 0; i < nInstance; i++)
                ((ExchangeStructure) nestedInstances.elementAt(i)).validateDefinedStructures(strStructChain);

        } else {

            // Esegue la validazione della sottostruttura, ma solo se non ci sono instanze
            validateDefinedStructures(strStructChain);
        }
    }

    /**
     * Loop sulle definizioni di tipo 'struct': Verifica se sonono obbligatorie e eventualmente fa la valizazione
     */
    public void validateDefinedStructures() throws MissingMandatoryFieldException, InvalidValueFormatException {
        validateDefinedStructures("");
    }

    /**
     * Loop sulle definizioni di tipo 'struct': Verifica se sonono obbligatorie e eventualmente fa la valizazione
     */
    public void validateDefinedStructures(String strStructChain) throws MissingMandatoryFieldException, InvalidValueFormatException {

        Vector vListMissingMandatoryStructs = new Vector();
        ExchangeStructure paramComplexDefinition;
        ExchangeStructure readFinalStructure = null;
        int nStructCount = complexDefinitions.length;
        for (int i = 0; i < nStructCount; i++) {

            // Vede se la vincolo è obbligatorio oppure se esiste la sottostruttura
            paramComplexDefinition = complexDefinitions[i];

            // readFinalStructureForCheck goes through readFinalStructure when an arranger is set, so
            // this call may invoke the arranger.
            try {
                // Cerca di leggere la sottostruttura definita
                readFinalStructure = readFinalStructureForCheck(i);

                // Se esiste la sottostruttura vede se è obbligatoria
            } catch (InvalidRequest e) {
                readFinalStructure = null;
                // A mandatory sub-structure that cannot be read fails at once with the request
                // message, instead of being collected with the others.
                if (paramComplexDefinition.isMandatory())
                    throw new MissingMandatoryFieldException(e.getMessage());
            }

            String strCurrentStructName = paramComplexDefinition.readName();
            String structChain = strStructChain;
            boolean bValidateStruct = false;

            // Se esiste la sottostruttura: valida la sottostruttura
            if (readFinalStructure != null && readFinalStructure.readInstanceCount() > 0)
                bValidateStruct = true;

            // Esegue la vera e propria validazione
            if (bValidateStruct) {
                // Recursion goes one level deeper per nested definition. The chain passed down is
                // this structure's chain, and each level appends its own name.
                readFinalStructure.validateMandatoryFields(structChain);

                // Nessuna instanza di una sottostruttura
            } else {
                if (paramComplexDefinition.isMandatory()) {
                    // Missing mandatory definitions are collected so that one exception names them
                    // all.
                    vListMissingMandatoryStructs.addElement(strCurrentStructName);
                }
            }
        }

        // Example message: "In struct order: line,total" when two mandatory sub-structures have no
        // instances.
        if (vListMissingMandatoryStructs.size() > 0)
            throw new MissingMandatoryFieldException("In struct " + strStructChain + ": " + VectorHelper.vectorToString(vListMissingMandatoryStructs, LIST_SEPARATOR));

    }

    /**
     * Loop sulle definizioni simple: Verifica se sonono obbligatorie e eventualmente fa la valizazione
     */
    public void validateVariables(String strStructChain) throws MissingMandatoryFieldException {

        Vector vListMissingVariables = new Vector();

        // Every element of fields must be non-null. All missing mandatory names are gathered
        // before a single exception is thrown.
        for (int i = 0; i < fields.length; i++) {

            // Vede se la vincolo è obbligatorio oppure se il campo è vuoto
            if (fields[i].isMandatory() && fields[i].isEmpty()) {
                vListMissingVariables.addElement(fields[i].getName());
            }
        }

        if (vListMissingVariables.size() > 0)
            throw new MissingMandatoryFieldException("In struct " + strStructChain + ": " + VectorHelper.vectorToString(vListMissingVariables, LIST_SEPARATOR));
    }

    /**
     * Loop sulle definizioni simple: Verifica se sonono obbligatorie e eventualmente fa la valizazione
     */
    public void validateSimpleStructs(String strStructChain) throws MissingMandatoryFieldException {

        Vector vListMissingStructs = new Vector();

        // Same rule as validateVariables, applied to simple definitions: mandatory and empty means
        // missing.
        for (int i = 0; i < simpleDefinitions.length; i++) {

            ExchangeVariable simpleDefinition = simpleDefinitions[i];

            // Vede se la vincolo è obbligatorio oppure se esiste la sottostruttura
            if (simpleDefinition.isMandatory() && simpleDefinition.isEmpty()) {
                vListMissingStructs.addElement(simpleDefinition.getName());
            }
        }

        if (vListMissingStructs.size() > 0)
            throw new MissingMandatoryFieldException("In struct " + strStructChain + ": " + VectorHelper.vectorToString(vListMissingStructs, LIST_SEPARATOR));
    }

    /**
     * Verifica i contenuti di una struttura definita come innerField
     */
    private void validateInnerField(String strStructChain) throws MissingMandatoryFieldException {

        // A structure without an inner field skips this check entirely.
        if (innerField != null && innerField.isMandatory() && innerField.isEmpty()) {

            throw new MissingMandatoryFieldException("Inner struct " + strStructChain + ": " + innerField.getName());
        }
    }

    /**
     * toString con fields
     */
    public String toString() {
        return toString(true);
    }

    /**
     * Serve per internal e pubblico per debug
     */
    public String toString(boolean bFields) {

        String strDump;
        // This local strName shadows the field, so the structure's own name is read as
        // this.strName on the next line.
        String strName = getClass().getName() + ":";
        strDump = strName + this.strName;

        int nFieldsCount;
        if (bFields) {
            nFieldsCount = fields.length;
            strDump += "(fields(" + nFieldsCount + "): " + StringHelper.arrayToString(fields, LIST_SEPARATOR) + ") ";
        }

        nFieldsCount = complexDefinitions.length;
        strDump += "[definitions(" + nFieldsCount + "): ";

        // Definitions are dumped without their fields, while instances below are dumped with them.
        // Output grows with nesting depth.
        for (int i = 0; i < nFieldsCount; i++)
            strDump += complexDefinitions[i].toString(false) + "\n";

        if (innerField != null)
            strDump += innerField.toString() + "\n";

        strDump += "] ";

        nFieldsCount = nestedInstances.size();
        strDump += "{instances(" + nFieldsCount + "): ";
        for (int i = 0; i < nFieldsCount; i++) {
            if (nestedInstances.elementAt(i) != this)
                strDump += ((ExchangeStructure) nestedInstances.elementAt(i)).toString(true) + "\n";
        }
        strDump += "} ";

        return strDump;
    }

    // ......................... STRUCTURE ARRANGER DEPENDENT  .....................

    /**
     * Ottiene la sottostruttura per la lettura dei dati
     */
    public ExchangeStructure readFinalStructureForRead(int type) throws InvalidRequest {

        ExchangeStructure finalStruct = null;

        try {
            finalStruct = readFinalStructure(type);

        } catch (InvalidValueFormatException e) {
            // Only the format error is converted. InvalidRequest from readFinalStructure reaches
            // the caller unchanged.
            throw new InvalidRequest(e.toString());
        }

        return finalStruct;
    }

    /**
     * Ottiene la sottostruttura per la scrittura dei dati; se non esiste usa la definizione
     */
    public ExchangeStructure readFinalStructureForWrite(int type) throws InvalidResult {

        ExchangeStructure finalStruct = null;

        try {
            // Se la struttura esiste già allora la legge...
            finalStruct = readFinalStructure(type);

        } catch (InvalidRequest e) {
            // Altrimenti usa la definizione
            finalStruct = complexDefinitions[type];

        } catch (InvalidValueFormatException e) {
            throw new InvalidResult("Error reading existing data: " + e.toString());
        }

        return finalStruct;
    }

    /**
     * Ottiene la sottostruttura per la validazione
     */
    protected ExchangeStructure readFinalStructureForCheck(int type) throws InvalidRequest, InvalidValueFormatException {
        // Senza arranger usa la definizione senza aggiungere istanze
        if (arranger == null)
            return complexDefinitions[type];
        return readFinalStructure(type);
    }

    /**
     * Ottiene la sottostruttura dato l'indice, tramite l'arranger se presente
     */
    protected ExchangeStructure readFinalStructure(int type) throws InvalidRequest, InvalidValueFormatException {

        ExchangeStructure finalStructure = null;

        // With an arranger set, the arranger decides which structure is returned for index type.
        if (arranger != null) {
            // Legge la struttura tramite l'arranger
            finalStructure = arranger.getFinalStructure(type);

            // The arranger is handed the structure it returned before the caller receives it.
            arranger.createValidArranger(finalStructure);

        } else {

            // Senza arranger usa direttamente la definizione
            finalStructure = complexDefinitions[type];
            // Aggiunge l'instanza alla sottostruttura esistente
            if (!finalStructure.nestedInstances.contains(finalStructure))
                finalStructure.addInstance(finalStructure);
        }

        return finalStructure;
    }

    /**
     * Aggiorna un dato modificando la struttura corrente
     */
    public void updateField(ExchangeVariable updFields) throws InvalidResult {

        // Without an arranger, this method and the update methods below do nothing and throw
        // nothing.
        if (readArranger() != null)
            readArranger().updateField(updFields);
    }

    /**
     * Aggiorna un dato modificando la struttura corrente
     */
    public void updateInnerField() throws InvalidResult {

        if (readArranger() != null)
            readArranger().updateInnerField();
    }

    /**
     * Aggiorna un dato modificando la struttura corrente
     */
    public void updateSimpleStructure(ExchangeVariable simpleStruct) throws InvalidResult {

        if (readArranger() != null)
            readArranger().updateSimpleStructure(simpleStruct);
    }

    /**
     * Aggiorna un dato modificando la struttura corrente
     */
    public void updateComplexStructure(ExchangeStructure updStruct) throws InvalidResult {
        if (readArranger() != null)
            readArranger().updateComplexStructure(updStruct);
    }

    /**
     * Reimposta i valori della struttura, delle definizioni e delle istanze
     */
    protected void reset() {

        if (innerField != null)
            innerField.reset();

        // Every null check lets reset run on a structure built with null arrays, but elements
        // inside the arrays must be non-null.
        if (fields != null)
            for (int i = 0; i < fields.length; i++)
                fields[i].reset();

        if (simpleDefinitions != null)
            for (int i = 0; i < simpleDefinitions.length; i++)
                simpleDefinitions[i].reset();

        if (complexDefinitions != null)
            for (int i = 0; i < complexDefinitions.length; i++)
                complexDefinitions[i].reset();

        // nestedInstances is created at declaration and never replaced in this class, so it is not
        // null-checked. Instances are reset, not removed.
        ExchangeStructure instance = null;
        for (Iterator iterator = nestedInstances.iterator(); iterator.hasNext();) {
            instance = (ExchangeStructure) iterator.next();
            if (instance != this)
                instance.reset();
        }
    }

}
