package isf.servlets;

public class StructureArrangerNudeImpl2 extends StructureArrangerNudeImpl {
  public StructureArrangerNudeImpl2(ExchangeStructure sourceStruct,boolean bRead,boolean bWrite) {
    super(sourceStruct,bRead,bWrite);
  }

  public StructureArrangerNudeImpl2(ExchangeStructure sourceStruct) {
    super(sourceStruct);
  }

  // Rejects non-repeatable structures that have no instances.
  protected ExchangeStructure getFinalStructure_NoCheck(int index) throws InvalidRequest,InvalidValueFormatException {
    ExchangeStructure finalStruct=getSourceStructure().readComplexDefinition(index);
    // Repeatable structures pass even with no instances, and no instance is ever created here.
    if(!finalStruct.isRepeatable()&&finalStruct.readInstanceCount()==0) {
      throw new IncompleteRequestException("Empty structure");
    }
    return finalStruct;
  }

  /**
   * The new arranger copies the read and write modes and is stored on structure.
   */
  public StructureArranger createValidArranger(ExchangeStructure structure) {
    StructureArrangerNudeImpl2 retVal=new StructureArrangerNudeImpl2(structure,(this).bReadMode,(this).bWriteMode);
    structure.writeArranger(retVal);
    return retVal;
  }
}
