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
   * The new arranger copies the read and write modes and is stored on s.
   */
  public StructureArranger createValidArranger(ExchangeStructure s) {
    StructureArrangerNudeImpl2 retVal=new StructureArrangerNudeImpl2(s,(this).bReadMode,(this).bWriteMode);
    s.writeArranger(retVal);
    return retVal;
  }
}
