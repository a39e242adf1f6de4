package isf.servlets;

public class StructureArrangerNudeImpl extends StructureArranger {
  public StructureArrangerNudeImpl(ExchangeStructure sourceStruct,boolean bRead,boolean bWrite) {
    super(sourceStruct,bRead,bWrite);
  }

  public StructureArrangerNudeImpl(ExchangeStructure sourceStruct) {
    super(sourceStruct);
  }

  // Reuses the structure's own arranger or creates a nude one, and binds it to the structure.
  private StructureArrangerNudeImpl getValidArranger(ExchangeStructure structure) {
    // Throws ClassCastException when the structure holds an arranger that is not a
    // StructureArrangerNudeImpl.
    StructureArrangerNudeImpl retVal=(StructureArrangerNudeImpl)structure.readArranger();
    if(retVal==null) retVal=new StructureArrangerNudeImpl(structure);
    structure.writeArranger(retVal);
    retVal.setSourceStructure(structure);
    return retVal;
  }

  // An unparsed non-repeatable structure gets one fresh empty instance, then is marked parsed.
  protected ExchangeStructure getFinalStructure_NoCheck(int index) throws InvalidRequest,InvalidValueFormatException {
    ExchangeStructure finalStruct=getSourceStructure().readComplexDefinition(index);
    if(!finalStruct.isParsed()) {
      try {
        if(!finalStruct.isRepeatable()) {
          finalStruct.readName();
          ExchangeStructure secondTier;
          // Needs an accessible no-argument constructor on the runtime class. Failures come back
          // as a RuntimeException that keeps only the message.
          secondTier=(ExchangeStructure)finalStruct.getClass().newInstance(); 
          // The fresh instance gets its own nude arranger, bound to it.
          secondTier.writeArranger(getValidArranger(secondTier));
          finalStruct.addInstance(secondTier);
        }
      } catch(InstantiationException e) {throw new RuntimeException(e.getMessage());} 
      catch(IllegalAccessException e) {throw new RuntimeException(e.getMessage());}
      // Repeatable structures are marked parsed as well, without an instance, so later calls
      // return them as they are.
      finalStruct.markParsed();
    }
    return finalStruct;
  }

  // Validates variables, simple structures and defined structures of the top-most structure
  public void validateTopMostStruct() throws MissingMandatoryFieldException,InvalidValueFormatException {
    String topMostKey=getSourceStructure().readName();
    getSourceStructure().validateVariables(topMostKey);
    getSourceStructure().validateSimpleStructs(topMostKey);
    getSourceStructure().validateDefinedStructures();
  }

  // Nude and empty implementations (no XML nodes at all)
  protected void updateField_NoCheck(ExchangeVariable field) throws InvalidResult {}

  protected void updateInnerField_NoCheck() throws InvalidResult {}

  protected void updateSimpleStructure_NoCheck(ExchangeVariable sStruct) throws InvalidResult {}

  protected void updateComplexStructure_NoCheck(ExchangeStructure cStruct) throws InvalidResult {}

  /**
   * The new arranger copies this arranger's read and write modes and is stored on structure.
   */
  public StructureArranger createValidArranger(ExchangeStructure structure) {
    StructureArrangerNudeImpl retVal=new StructureArrangerNudeImpl(structure,(this).bReadMode,(this).bWriteMode);
    structure.writeArranger(retVal);
    return retVal;
  }
}
