package isf.domain.gcqs;

/**
 * Writes the Java source of an IExecutorMethod class for one query system method.
 */
public interface IGeneratorExecutorMethod {

    public void init(GeneratorMethodStruct method);

    /** @return the whole content of the .java file */
    public String buildContentFile();
}
