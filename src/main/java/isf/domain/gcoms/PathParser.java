package isf.domain.gcoms;

import java.util.Properties;

import javax.naming.CompositeName;
import javax.naming.CompoundName;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;

/**
 * Parses and builds OMS names made of comma-separated token=value components, such as
 * "path=/a/b,code=X". Token values are read by exact token name.
 */
class PathParser implements NameParser {

  /**
   * The TOKEN_PATH string defines the name of the 
   * <Code>path</Code> attribute
   */
  public final static String TOKEN_PATH = "path";

  /**
   * The TOKEN_CLONE_PATH string defines the name of the 
   * <Code>clone.path</Code> attribute
   */
  public final static String TOKEN_CLONE_PATH = "clone.path";

  /**
   * The TOKEN_MOVE_PATH string defines the name of the 
   * <Code>move.path</Code> attribute
   */
  public final static String TOKEN_MOVE_PATH = "move.path";

  /**
   * The TOKEN_CODE string defines the name of the 
   * <Code>code</Code> attribute
   */
  public final static String TOKEN_CODE = "code";

  /**
   * The TOKEN_CLONE_CODE string defines the name of the 
   * <Code>clone.code</Code> attribute
   */
  public final static String TOKEN_CLONE_CODE = "clone.code";

  /**
   * The TOKEN_MOVE_CODE string defines the name of the 
   * <Code>move.code</Code> attribute
   */
  public final static String TOKEN_MOVE_CODE = "move.code";

  /**
   * The TOKEN_RESCODE string defines the name of the 
   * <Code>residual.code</Code> attribute
   */
  public final static String TOKEN_RESCODE = "residual.code";

  /**
   * The TOKEN_ABSCODE string defines the name of the 
   * <Code>absolute.code</Code> attribute
   */
  public final static String TOKEN_ABSCODE = "absolute.code";

  /**
   * The TOKEN_ABSPATH string defines the name of the 
   * <Code>absolute.path</Code> attribute
   */
  public final static String TOKEN_ABSPATH = "absolute.path";

  /**
   * The ASSIGN string defines the assignment symbol used in some 
   * token building like 'path=residual.path'
   */
  public final static String ASSIGN = "=";

  /**
   * The SEPARATOR string defines the separator to be used between tokens
   */
  public final static String SEPARATOR = ",";

  /**
   * Return values of guessPresentTokens.
   */
  public final static int PRESENT_PATH = 0;
  public final static int PRESENT_CODE = 1;
  public final static int PRESENT_BOTH = 2;

  /**
   * CompoundName syntax: components separated by commas, read left to right, case-sensitive,
   * blanks trimmed, backslash as escape. A comma inside a value must be escaped, otherwise it
   * splits the value into another component.
   */
  private static final Properties syntaxProps = new Properties();
  static {
    syntaxProps.put("jndi.syntax.direction", "left_to_right");
    syntaxProps.put("jndi.syntax.separator", SEPARATOR);
    syntaxProps.put("jndi.syntax.ignorecase", "false");
    syntaxProps.put("jndi.syntax.escape", "\\");
    syntaxProps.put("jndi.syntax.beginquote ", "\"");
    syntaxProps.put("jndi.syntax.endquote", "\"");
    syntaxProps.put("jndi.syntax.trimblanks", "true");
    syntaxProps.put("jndi.syntax.separator.ava", SEPARATOR);
    syntaxProps.put("jndi.syntax.separator.typeval", ASSIGN);
  }
    /**
    * Parse a Name that is represented in string form. 
    * 
    * @param name A String to be parsed 
    * @return the Name containing the parsed Name.
    * @exception NamingException If some error occurs
    */
  public Name parse(String name)  throws NamingException {

    // Example: "path=/a/b, code=X" gives two components, "path=/a/b" and "code=X".
    return (Name)new CompoundName(name, syntaxProps);
  }

  /**
    * Compose a Name from the 'path' and 'code' tokens of two names.
    * The paths are joined as composite names and the codes are 
    * concatenated, those of <Name>nm</Name> first; missing tokens 
    * are skipped.
    * 
    * @param nm MAIN name, its tokens are put first
    * @param toCompose name to be compounded to <Name>nm</Name>
    * @return the Name containing the compounded Name.
    * @exception InvalidNameException If no path or code token is present
    *            or some other error occurs
    */
  public static Name composeName(Name nm, Name toCompose) 
  throws InvalidNameException {
    // Slot 0 holds the main name's value and slot 1 the other's, so main values always come first.
    String[] pathElem = new String[2];
    String[] codeElem = new String[2];
    String path;
    String toComposePath;
    String code;
    String toComposeCode;

    path = getPath(nm);
    toComposePath = getPath(toCompose);

    code = getCode(nm);
    toComposeCode = getCode(toCompose);

    // Fails only when all four are missing; any single token is enough.
    if ((path == null) && (toComposePath == null) 
        && (code == null) && (toComposeCode == null)) {
      throw new InvalidNameException("Needed at least one path or code "
                                     + "token for names composition");
    }

    pathElem[0] = path;
    pathElem[1] = toComposePath;

    codeElem[0] = code;
    codeElem[1] = toComposeCode;

    // Example: "path=a/b,code=X" with "path=c,code=Y" gives "path=a/b/c,code=XY". If neither name
    // has a code, the result holds only a path token.
    return buildName(concatPathsNoNulls(pathElem), 
                     concatStrNoNulls(codeElem));
  }

  /**
    * Concat path string avoiding concatenation to make null 
    * elements appear in final string
    * 
    * @param elements to be concatenated
    * @return the String of the joined paths, or null if all are null
    * @exception InvalidNameException If some error occurs
    */
  private static String concatPathsNoNulls(String[] e) 
    throws InvalidNameException {
    int i = 0;
    CompositeName result = null;

    for (i = 0; i < e.length; i++) {
      if (e[i] == null) {
        continue;
      }
      if (result == null) {
        // Each element is parsed as a composite name, so "a/b" and "c" join as "a/b/c"; a
        // malformed element throws InvalidNameException.
        result = new CompositeName(e[i]);
      } else {
        result.addAll(new CompositeName(e[i]));
      }
    }

    // Null when every element is null, so buildName then leaves out the path token.
    return result != null ? result.toString() : null;
  }

  /**
    * Concat strings avoiding concatenation to make null elements 
    * appear in final string
    * 
    * @param elements to be concatenated
    * @return the concatenated String, or null if all are null
    */
  private static String concatStrNoNulls(String[] e) {
    int i = 0;
    String result = null;

    for (i = 0; i < e.length; i++) {
      if (e[i] == null) {
        continue;
      }
      // Example: {"X", null, "Y"} gives "XY"; no separator is inserted.
      result = result == null ? e[i] : (result + e[i]);
    }

    return result;
  }

  /**
    * Static method. Builds a Name using the parameters 
    * <code>path</code>, 
    * <code>code</code>, 
    * <code>residualCodeStr</code>, 
    * <code>absolutePathStr</code> and 
    * <code>absoluteCodeStr</code>.
    * Null parameters will be skipped and the order 
    * followed for building is that one put in declaration.
    * @param path String to be used as build string for TOKEN_PATH with 
    *        name <code>path</code>
    * @param code String to be used as build string for TOKEN_CODE with 
    *        name <code>code</code>
    * @param residualCodeStr String to be used as build string for 
    *        TOKEN_RESCODE with name <code>residual.code</code>
    * @param absolutePathStr String to be used as build string for 
    *        TOKEN_ABSPATH with name <code>absolute.path</code>
    * @param absoluteCodeStr String to be used as build string for 
    *        TOKEN_ABSCODE with name <code>absolute.code</code>
    * @return A Name containing the tokens separated by SEPARATOR, 
    *         or null if all parameters are null
    * @exception InvalidNameException If some error occurs
    */
  protected static Name buildName(String path, 
                                  String code, 
                                  String residualCodeStr, 
                                  String absolutePathStr, 
                                  String absoluteCodeStr)
  throws InvalidNameException {
    // Context name declaration
    CompositeName externalName = null;

    // Local variables declaration
    String toReturnName = null;

    // Start of code
    if (path != null) {
      // Only the path and absolute.path values pass through CompositeName, which checks
      // composite-name syntax; the other values are appended as given.
      toReturnName = new CompositeName(TOKEN_PATH 
                                       + ASSIGN 
                                       + path).toString();
    }

    if (code != null) {
      if (toReturnName != null) {
        toReturnName = toReturnName 
                       + SEPARATOR 
                       + TOKEN_CODE 
                       + ASSIGN 
                       + code;
      } else {
        toReturnName = TOKEN_CODE + ASSIGN + code;
      }
    }

    if (residualCodeStr != null) {
      if (toReturnName != null) {
        toReturnName = toReturnName 
                       + SEPARATOR 
                       + TOKEN_RESCODE 
                       + ASSIGN + residualCodeStr;
      } else {
        toReturnName = TOKEN_RESCODE + ASSIGN + residualCodeStr;
      }
    }

    if (absolutePathStr != null) {
      externalName = new CompositeName(TOKEN_ABSPATH 
                         + ASSIGN 
                         + absolutePathStr);

      if (toReturnName != null) {
        toReturnName = toReturnName + SEPARATOR + externalName.
                       toString();
      } else {
        toReturnName = externalName.toString();
      }
    }

    if (absoluteCodeStr != null) {
      if (toReturnName != null) {
        toReturnName = toReturnName 
                       + SEPARATOR 
                       + TOKEN_ABSCODE 
                       + ASSIGN 
                       + absoluteCodeStr;
      } else {
        toReturnName = TOKEN_ABSCODE + ASSIGN + absoluteCodeStr;
      }
    }

    // Example: path "a/b" and code "X" with the rest null give "path=a/b,code=X". All null gives
    // null, not an empty Name.
    return toReturnName != null 
           ? new CompoundName(toReturnName, syntaxProps) : null;
  }

  /**
    * Static method. Builds a Name using the parameters 
    * <code>path</code> and <code>code</code>.
    * Null parameters will be skipped and the order 
    * followed for building is that one put in declaration.
    * 
    * @param path String to be used as build string for TOKEN_PATH 
    *        with name <code>path</code>
    * @param code String to be used as build string for TOKEN_CODE 
    *        with name <code>code</code>
    * @return A Name containing the tokens, or null if both are null
    * @exception InvalidNameException If some error occurs
    */
  protected static Name buildName(String path, String code)
  throws InvalidNameException {
    // Parts follow declaration order, so path always precedes code.
    return buildName(path, code, null, null, null);
  }

  /**
    * Returns the concatenation of the two strings in input
    * @param path first String
    * @param code second String
    * @return A String containing the concatenation
    * @exception InvalidNameException If some error occurs
    */
  public static String composeCode(String path, String code) 
  throws InvalidNameException {
    // No separator is added and neither argument is checked: "a/b" and "X" give "a/bX", and a null
    // argument is appended as the text "null".
    return new StringBuffer().append(path).append(code).toString();
  }

  /**
    * Extract token value in the form NAME=VALUE. 
    * Only components whose name matches exactly the token name are 
    * considered, i.e. TOKEN_ABSPATH does not match TOKEN_PATH.

    * @param name Name to be searched
    * @param tk Token name to be searched
    * @return A String containing the trimmed token value, or null if 
    *         the token is not present
    * @exception InvalidNameException If the token is duplicated
    */
  private static String getToken(Name name, String tk) 
  throws InvalidNameException {
    // Need to check tokens in order to avoid to re-find PATH after 
    // an ABS_PATH, for example
    String token;
    String toReturn = null;
    int i = 0;
    String cmp = null;
    int indx;

    // Components are trimmed and split at the first "=", so "code=a=b" yields "a=b"; components
    // without "=" are skipped. Keys match exactly and case-sensitively, so "absolute.path" never
    // matches "path".
    for (i = 0; i < name.size(); i++) {
      token = name.get(i).trim();
      if ((indx = token.indexOf(ASSIGN)) >= 0) {
        cmp = token.substring(0, indx).trim();
        if (cmp.equals(tk)) {
          // A second occurrence of the token throws instead of letting one value win.
          if (toReturn != null) {
            throw new InvalidNameException("Token '" + tk 
                                           + "' is duplicated in name '" 
                                           + name + "'");
          } else {
            toReturn =
              token.substring(indx + ASSIGN.length()).trim();
          }
        }
      }
    }

    // Null when the token is absent, including for an empty Name.
    return toReturn;
  }

  /**
    * Extract the value of the path token of the name passed
    * 
    * @param name Name to be searched
    * @return A String containing the path, or null if not present
    * @exception InvalidNameException If some error occurs
    */
  public static String getPath(Name name) 
  throws InvalidNameException {
    return getToken(name, TOKEN_PATH);
  }

  /**
    * Extract the residual path of a Name name, i.e. the last 
    * component of its path token
    * 
    * @param name Name to be searched
    * @return A String containing the last path component
    * @exception InvalidNameException If some error occurs
    */
  public static String getResidualPath(Name name) 
  throws InvalidNameException {
    String elem = PathParser.getPath(name);
    if (elem == null) {
      return null;
    }

    // Takes out the residual part stripping last name
    Name n = new CompositeName(elem);
    int size = n.size();

    // Example: path "a/b/c" gives "c"; an empty path has no components and gives null.
    return size > 0 ? n.get(size - 1) : null;
  }

  /**
    * Extract the value of the code token of the name passed
    * 
    * @param name Name to be searched
    * @return A String containing the code, or null if not present
    * @exception InvalidNameException If some error occurs
    */
  public static String getCode(Name name) 
  throws InvalidNameException {
    return getToken(name, TOKEN_CODE);
  }

  /**
    * Extract the residual code (i.e. the last known code) of a Name name 
    * from its residual.code token
    * 
    * @param name Name to be searched
    * @return A String containing the residual code, or null if not present
    * @exception InvalidNameException If some error occurs
    */
  public static String getResidualCode(Name name) 
  throws InvalidNameException {
    return getToken(name, TOKEN_RESCODE);
  }

  /**
    * Extract the absolute path of an object of a Name name
    * from its absolute.path token
    * 
    * @param name Name to be searched
    * @return A String containing the absolute path of type '/l1/l2/.../ln'
    * @exception InvalidNameException If some error occurs
    */
  public static String getAbsolutePath(Name name) 
  throws InvalidNameException {
    return getToken(name, TOKEN_ABSPATH);
  }

  /**
    * Extract the absolute code of an object of a Name name
    * from its absolute.code token
    * 
    * @param name Name to be searched
    * @return A String containing the absolute code, or null if not present
    * @exception InvalidNameException If some error occurs
    */
  public static String getAbsoluteCode(Name name) 
  throws InvalidNameException {
    return getToken(name, TOKEN_ABSCODE);
  }

  /**
    * Extract the clone path of an object of a Name name
    * using the designed token
    *  clone.path=currentpath
    * 
    * @param name Name to be searched
    * @return A String containing the cloned path of type '/l1/l2/.../ln'
    * @exception InvalidNameException If some error occurs
    */
  public static String getClonePath(Name name) 
  throws InvalidNameException {
    return getToken(name, TOKEN_CLONE_PATH);
  }

  /**
    * Extract the move path of an object of a Name name
    * using the designed token
    *  move.path=currentpath
    * 
    * @param name Name to be searched
    * @return A String containing the moved path of type '/l1/l2/.../ln'
    * @exception InvalidNameException If some error occurs
    */
  public static String getMovePath(Name name) 
  throws InvalidNameException {
    return getToken(name, TOKEN_MOVE_PATH);
  }

  /**
    * Tells which of the path and code tokens are present in the 
    * argument Name
    * 
    * @return PRESENT_PATH, PRESENT_CODE or PRESENT_BOTH
    * @exception InvalidNameException If neither token is present
    */
  public static int guessPresentTokens(Name name) 
  throws InvalidNameException {
    // Local variables declaration
    int toReturn = -1;
    String path = getPath(name);
    String code = getCode(name);

    if (path == null && code == null) {
      throw new InvalidNameException("Missing tokens '" + TOKEN_PATH 
                                     + "' and '" 
                                     + TOKEN_CODE 
                                     + "' in name '" 
                                     + name 
                                     + "'");
    } else {
      // Path alone gives PRESENT_PATH, code alone PRESENT_CODE, both give PRESENT_BOTH.
      toReturn = path != null ? (code != null ? PRESENT_BOTH : PRESENT_PATH) 
                           : PRESENT_CODE;
    }

    // Return values
    return toReturn;
  }

  /**
    * Returns a Name made by the clone information
    * TOKEN_CLONE_CODE=clonecode and 
    * TOKEN_CLONE_PATH=clonepath
    * If neither token is present, returns null.
    * 
    * @param name Name to be searched
    * @return Name containing the path and code tokens
    * @exception NamingException If some error occurs
    */
  public static Name getCloneName(Name name) throws NamingException {
    // Local variables declaration
    String cPath = getToken(name, TOKEN_CLONE_PATH);
    // The clone values are relabelled as plain path and code tokens. Null comes back when neither
    // clone token is present.
    String cCode = getToken(name, TOKEN_CLONE_CODE);

    // Return values
    return buildName(cPath, cCode);
  }

  /**
    * Returns a Name made by the move information
    * TOKEN_MOVE_CODE=movecode and 
    * TOKEN_MOVE_PATH=movepath
    * If neither token is present, returns null.
    * 
    * @param name Name to be searched
    * @return Name containing the path and code tokens
    * @exception NamingException If some error occurs
    */
  public static Name getMoveName(Name name) throws NamingException {
    // Local variables declaration
    String mPath = getToken(name, TOKEN_MOVE_PATH);
    // The move values become plain path and code tokens; null when neither move token is present.
    String mCode = getToken(name, TOKEN_MOVE_CODE);

    // Return values
    return buildName(mPath, mCode);
  }
}
