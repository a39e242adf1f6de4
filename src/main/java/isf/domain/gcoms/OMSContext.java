package isf.domain.gcoms;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.CommunicationException;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NotContextException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidAttributeValueException;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * Thats the class that represents the client application view.
 * When getting the initial context, the client will be
 * provided with an instance of this class and operations will be controlled
 * by the equivalent methods of key.
 */
public class OMSContext implements DirContext{
  /**
   * Message carried by every OperationNotSupportedException this class throws for an operation it
   * does not provide.
   */
  protected static final String NOT_IMPLEMENTED_MSG = "Not implemented in version 1.0";

   /**
    * Used to set the Update user environnement.
    * @see javax.naming.Context#addToEnvironment(String, Object)
    */
   public static final String UPDATE_USER = "isf.domain.gcoms.UpdateUser";
   /**
    * Used to set the Update Program environnement.
    * @see javax.naming.Context#addToEnvironment(String, Object)
    */
   public static final String UPDATE_PROGRAM = "isf.domain.gcoms.UpdateProgram";
   /**
    * Pure connection indicator.
    * @see javax.naming.Context#addToEnvironment(String, Object)
    * @see javax.naming.Context#getEnvironment()
    */
   public static final String CONNECTION = "isf.domain.gcoms.Connection";
   /**
    * The application being impersonated.
    * @see javax.naming.Context#addToEnvironment(String, Object)
    */
   public static final String SYSTEM = "isf.domain.gcoms.System";
   /**
    * The application version being impersonated.
    * @see javax.naming.Context#addToEnvironment(String, Object)
    */
   public static final String VERSION = "isf.domain.gcoms.Version";

  /**
   * The key this context controls; close() sets it to null, and getKey() then turns every later
   * use into a NotContextException.
   */
  private Key key;

  /**
   * Shared by all instances, so every String overload parses names with the same syntax as the
   * Name overloads expect.
   */
  private static final PathParser myParser = new PathParser();

  /**
   * Builds a new OMS Context.
   * @param  key the key to control.
   */
  protected OMSContext(Key key) throws NamingException{
    // Wraps an already resolved key without building a new one from an environment; lookup and
    // createSubcontext use it to hand out contexts on found or created keys.
    this.key = key;
  }

  /**
   * Used to obtain the initial context for a session of application capabilities
   * use. 
   * @param environnement The Hashtable of properties for the session.
   * @exception NamingException if no context can be constructed.
   */
  public OMSContext(Hashtable environnement) throws NamingException{
    try{
      // handleOMSException always throws for a caught exception, so this constructor never
      // completes with a null key.
      key = new Key(environnement);
    }
    catch(OMSException oe){
      handleOMSException(oe);
    }
  }

  /**
   * Maps key exceptions to JNDI exceptions by testing the specific types before the general one.
   * The last branch covers every remaining OMSException, so a non-null argument always leads to a
   * throw.
   */
  private void handleOMSException(OMSException oe) throws NamingException{
    if (oe instanceof UnableToPerformException)
      throw new CommunicationException(oe.getMessage());
    else if (oe instanceof InvalidNameException)
      throw new javax.naming.InvalidNameException(oe.getMessage());
    else if (oe instanceof NotFoundException)
      throw new NameNotFoundException(oe.getMessage());
    else if (oe instanceof OMSException)
      throw new NamingException(oe.getMessage());
  }

  /**
   * Utility to facilitate the various lookup methods.
   * @return Key the corresponding key if it exists.
   * @exception NamingException if anything prevents the search.
   */
  protected Key keyLookup(Name name) throws NamingException{
    Key returnedKey =null;
    // 0 selects a name carrying only a path and 1 a name carrying only a code; any other value is
    // rejected here.
    int type = PathParser.guessPresentTokens(name);
    try{
      if(type == 0){
        // The path overload of Key.lookup takes a CompositeName, while the code overload takes the
        // plain String.
        CompositeName compositeName = new CompositeName(PathParser.getPath(name));
        returnedKey = getKey().lookup(compositeName);
      }
      else if(type == 1)
        returnedKey = getKey().lookup(PathParser.getCode(name));
      else
        throw new InvalidNameException("Path and Code cannot be present simultaneously");
    }
    catch(OMSException oe){
      handleOMSException(oe);
    }
    return returnedKey;
  }

  /**
   * Replaces the key method and throws an exception if key is closed.
   * @return The key.
   * @exception NotContextException if context is closed.
   */
  protected Key getKey() throws NotContextException{
    // Every operation reaches the key through here, so after close() they all fail the same way
    // instead of with a NullPointerException.
    if(key == null)
      throw new NotContextException("Context was closed");
    return key;
  }

  /**
   * Retrieves the named object as a new context on the found key.
   *
   * @param name The name of the object to look up.
   * @return The context bound to name.
   * @exception NamingException if expectations are not met.
   * @see javax.naming.Context#lookup(Name)
   */
  public Object lookup(Name name) throws NamingException{
    Object previousKey = null;
    Object returnedKey = null;
    // The caller receives a new context on the found key, resolved relative to this context's key,
    // never the key itself.
    returnedKey = new OMSContext(keyLookup(name));
    return returnedKey;
  }

  /**
   * Does the same as lookup (Name) but accepts a String as argument.
   *
   * @param name The name of the object to look up.
   * @return The object bound to name.
   * @exception NamingException if expectations are not met.
   * @see javax.naming.Context#lookup(String)
   */
  public Object lookup(String name) throws NamingException{
    return lookup(myParser.parse(name));
  }

  /**
   * Lists names and values of the named context.
   * @param name The name of the context to list.
   * @return A NamingEnumeration of the bindings in this context. Each element
   * of the enumeration is of type NameClassPair.
   * @exception NamingException if expectations are not met.
   * @see javax.naming.Context#list(Name)
   */
  public NamingEnumeration list(Name name) throws NamingException{
    // Stays null when the key search yields null, so callers can receive null rather than an empty
    // enumeration.
    KeyNamesEnumeration returned = null;
    try{
      Enumeration keys=null;
      int type = PathParser.guessPresentTokens(name);
      if(type == 0){
        CompositeName compositeName = new CompositeName(PathParser.getPath(name));
        // Scope 0 is the value search(Name, String, SearchControls) uses for ONELEVEL_SCOPE; the
        // empty Attr array passes no attribute criteria.
        keys=getKey().search(compositeName, 0, new Attr[0]);
      }
      else if(type == 1)
        keys=getKey().search(PathParser.getCode(name), 0, new Attr[0]);
      else
        throw new InvalidNameException("Path and Code cannot be present simultaneously");

      if(keys != null){
        // The named key is resolved separately from the search so the enumeration gets the base
        // key together with the found keys.
        Key curKey = keyLookup(name);
        returned = new KeyNamesEnumeration(keys, curKey);
      }
    }
    catch(OMSException oe){
      handleOMSException(oe);
    }
    return returned;
  }

  /**
   * Lists names and values of the named context.
   * @param name The name of the context to list.
   * @return A NamingEnumeration of the bindings in this context. Each element
   * of the enumeration is of type NameClassPair.
   * @exception NamingException if expectations are not met.
   * @see javax.naming.Context#list(String)
   */
  public NamingEnumeration list(String name) throws NamingException{
    return list(myParser.parse(name));
  }

  /**
   * Terminate
   * @see javax.naming.Context#close
   */
  public void close() throws NamingException{
    // Only drops this context's reference; other contexts built on the same key keep working.
    key = null;
  }

  /**
   * Renames the path and/or recodes the code of a key; both names must carry the same tokens.
   * @see javax.naming.Context#rename(Name oldName, Name newName)
   */
  public void rename(Name oldName, Name newName) throws NamingException{
    try{
      // Both names must carry the same tokens, e.g. a path-only old name cannot be renamed to a
      // code-only new name.
      int type = PathParser.guessPresentTokens(oldName);
      if(type != PathParser.guessPresentTokens(newName))
        throw new InvalidNameException("Incoherent names '"+oldName+"' and '"+newName+"'. Names must have the same tokens.");
      else{
        // With both tokens (type 2) the path rename runs first and the recode second, so a recode
        // failure is raised after the path has already been renamed.
        if(type == 0 || type == 2){
          CompositeName curComPath = new CompositeName(PathParser.getPath(oldName));
          CompositeName newComPath = new CompositeName(PathParser.getPath(newName));
          getKey().renameKey(curComPath, newComPath);
        }
        if(type == 1 || type == 2){
          String oldCode = PathParser.getCode(oldName);
          String newCode = PathParser.getCode(newName);
          getKey().recodeKey(oldCode, newCode);
        }
      }
    }
    catch(OMSException oe){
      handleOMSException(oe);
    }

  }

  /**
   * @see javax.naming.Context#rename(String, String)
   */
  public void rename(String oldName, String newName) throws NamingException{
    rename(myParser.parse(oldName), myParser.parse(newName));
  }

  /**
   * Not supported in release 1.0.
   *
   * @see javax.naming.Context#bind(String, Object, Attributes)
   */
  public void bind(String name, Object obj, Attributes attrs) throws NamingException{
    throw new OperationNotSupportedException(NOT_IMPLEMENTED_MSG);
  }

  /**
   * Not supported in release 1.0.
   *
   * @see javax.naming.Context#bind(Name, Object, Attributes)
   */
  public void bind(Name name, Object obj, Attributes attrs) throws NamingException{
    throw new OperationNotSupportedException(NOT_IMPLEMENTED_MSG);
  }

  /**
   * Not supported in release 1.0.
   *
   * @see javax.naming.Context#bind(String, Object)
   */
  public void bind(String name, Object obj) throws NamingException{
    // Delegates to the three-argument form, so this overload throws OperationNotSupportedException
    // as well.
    bind(name, obj, new BasicAttributes());
  }

  /**
   * Not supported in release 1.0.
   *
   * @see javax.naming.Context#bind(Name, Object)
   */
  public void bind(Name name, Object obj) throws NamingException{
    bind(name, obj, new BasicAttributes());
  }

  /**
   * Not supported in release 1.0.
   *
   * @see javax.naming.Context#rebind(Name, Object)
   */
  public void rebind(Name name, Object obj) throws NamingException{
    throw new OperationNotSupportedException(NOT_IMPLEMENTED_MSG);
  }

  /**
   * Not supported in release 1.0.
   *
   * @see javax.naming.Context#rebind(String, Object)
   */
  public void rebind(String name, Object obj) throws NamingException{
    throw new OperationNotSupportedException(NOT_IMPLEMENTED_MSG);
  }

  /**
   * Not supported in release 1.0.
   *
   * @see javax.naming.Context#rebind(String, Object, Attributes)
   */
  public void rebind(String name, Object obj, Attributes attrs) throws NamingException{
    throw new OperationNotSupportedException(NOT_IMPLEMENTED_MSG);
  }

  /**
   * Not supported in release 1.0.
   *
   * @see javax.naming.Context#rebind(Name, Object, Attributes)
   */
  public void rebind(Name name, Object obj, Attributes attrs) throws NamingException{
    throw new OperationNotSupportedException(NOT_IMPLEMENTED_MSG);
  }

  /**
   * Not supported in release 1.0.
   *
   * @see javax.naming.Context#unbind(Name)
   */
  public void unbind(Name name) throws NamingException{
    throw new OperationNotSupportedException(NOT_IMPLEMENTED_MSG);
  }

  /**
   * Not supported in release 1.0.
   *
   * @see javax.naming.Context#unbind(String)
   */
  public void unbind(String name) throws NamingException{
    throw new OperationNotSupportedException(NOT_IMPLEMENTED_MSG);
  }

  /**
   * Not supported in release 1.0.
   *
   * @see javax.naming.Context#listBindings(String)
   */
  public NamingEnumeration listBindings(String name) throws NamingException{
    throw new OperationNotSupportedException(NOT_IMPLEMENTED_MSG);
  }

  /**
   * Not supported in release 1.0.
   *
   * @see javax.naming.Context#listBindings(Name)
   */
  public NamingEnumeration listBindings(Name name) throws NamingException{
    throw new OperationNotSupportedException(NOT_IMPLEMENTED_MSG);
  }

  /**
   * Removes the key designated either by its path or by its code.
   *
   * @see javax.naming.Context#destroySubcontext(Name)
   */
  public void destroySubcontext(Name name) throws NamingException{
    try{
      // The same token rule as keyLookup: path-only removes by path, code-only by code, both
      // together are rejected.
      if(PathParser.guessPresentTokens(name) == 0){
        CompositeName comPath = new CompositeName(PathParser.getPath(name));
        getKey().removeKey(comPath);
      }
      else if(PathParser.guessPresentTokens(name) == 1)
        getKey().removeKey(PathParser.getCode(name));
      else
        throw new InvalidNameException("Name and Code cannot be present simultaneously");
    }
    catch(OMSException oe){
      handleOMSException(oe);
    }
  }

  /**
   * @see javax.naming.Context#destroySubcontext(String)
   */
  public void destroySubcontext(String name) throws NamingException{
    destroySubcontext(myParser.parse(name));
  }

  /**
   * Not supported in release 1.0.
   *
   * @see javax.naming.Context#lookupLink(Name)
   */
  public Object lookupLink(Name name) throws NamingException{
    throw new OperationNotSupportedException(NOT_IMPLEMENTED_MSG);
  }

  /**
   * Not supported in release 1.0.
   *
   * @see javax.naming.Context#lookupLink(String)
   */
  public Object lookupLink(String name) throws NamingException{
    throw new OperationNotSupportedException(NOT_IMPLEMENTED_MSG);
  }

  /**
   * @see javax.naming.Context#getNameParser(Name)
   */
  public NameParser getNameParser(Name name) throws NamingException{
    // A new parser on every call, whatever name is passed.
    return (NameParser)new PathParser();
  }

  /**
   * @see javax.naming.Context#getNameParser(String)
   */
  public NameParser getNameParser(String name) throws NamingException{
    return (NameParser)new PathParser();
  }

  /**
   * @see javax.naming.Context#composeName(Name, Name)
   */
  public Name composeName(Name name, Name prefix) throws NamingException{
    // Context.composeName takes the name first, while PathParser.composeName takes the prefix
    // first; the arguments are swapped on purpose.
    return PathParser.composeName(prefix, name);
  }

  /**
   * @see javax.naming.Context#composeName(String, String)
   */
  public String composeName(String name, String prefix) throws NamingException{
    // Both strings go through the shared parser, and the composed Name is returned in its string
    // form.
    return composeName(myParser.parse(name), myParser.parse(prefix)).toString();
  }

  /**
   * Applies to the current key.
   *
   * @see javax.naming.Context#addToEnvironment(String,Object)
   * @see #UPDATE_USER
   * @see #UPDATE_PROGRAM
   * @see #CONNECTION
   */
  public Object addToEnvironment(String environItem, Object environValue) throws NamingException{
    Object returned = null;
    // The change is applied to the key this context controls, and the key's return value is passed
    // back unchanged.
    return getKey().addToEnvironment(environItem, environValue);
  }

  /**
   * Removes an environnement item from a key.
   *
   * @see javax.naming.Context#removeFromEnvironment(String)
   * @see #UPDATE_USER
   * @see #UPDATE_PROGRAM
   * @see #CONNECTION
   */
  public Object removeFromEnvironment(String environItem) throws NamingException{
     Object returned = null;
     return getKey().removeFromEnvironment(environItem);
  }

  /**
   * Returns the environment of the current key.
   *
   * @see javax.naming.Context#getEnvironment()
   * @see #UPDATE_USER
   * @see #UPDATE_PROGRAM
   * @see #CONNECTION
   */
  public Hashtable getEnvironment() throws NamingException{
    Hashtable returned = null;
    return getKey().getEnvironment();
  }

  /**
   * @see javax.naming.Context#getNameInNamespace()
   */
  public String getNameInNamespace() throws NamingException{
    // The name in the namespace is the key's complete code, not its path.
    return getKey().getCompleteCodKey();
  }

  /**
   * Given a base key, it tries to return the named instances of the name. Then
   * from search controls and filters, it turns key into SearchResult.
   *
   * @see javax.naming.directory.DirContext#search(Name, String, SearchControls)
   * @see javax.naming.directory.SearchControls
   * @see javax.naming.directory.Attributes
   * @see javax.naming.directory.Attribute
   */
  public NamingEnumeration search(Name name, String filter, SearchControls cons) throws NamingException{
    SearchResults returned = null;
    // Resolving the base name first makes a name that cannot be looked up fail before any search
    // runs.
    Key baseKey = keyLookup(name);
    try{

      int scope;

      // Translate the JNDI search scope into the key search scope
      switch (cons == null ? SearchControls.ONELEVEL_SCOPE : cons.getSearchScope())  {
        case SearchControls.ONELEVEL_SCOPE:
          scope = 0;
          break;
        case SearchControls.SUBTREE_SCOPE:
          scope = 1;
          break;
        // OBJECT_SCOPE and any other value map to 2.
        default:
          scope = 2;
      }

      Enumeration keys;
      // Unlike the other lookups here, a name carrying both tokens (type 2) is accepted and
      // searched by its code.
      int type = PathParser.guessPresentTokens(name);
      if(type == 0){
        CompositeName compositeName = new CompositeName(PathParser.getPath(name));
        keys=getKey().search(compositeName, scope, filter);
      }
      else if(type == 1)
        keys=getKey().search(PathParser.getCode(name), scope, filter);
      else if(type == 2)
        keys=getKey().search(PathParser.getCode(name), scope, filter);
      else
        throw new InvalidNameException("Path and Code cannot be present simultaneously");

      Key curKey = keyLookup(name);

      returned=new SearchResults();
      while(keys.hasMoreElements()){
        Key tmpK = (Key)keys.nextElement();
        // Each result name is built from the path and code relative to the base key, the residual
        // code, the absolute path and the complete code.
        Name refName = PathParser.buildName(tmpK.pwdRel(curKey), tmpK.codeRel(curKey), tmpK.getResidualCodKey(), tmpK.pwd(), tmpK.getCompleteCodKey());
        // No bound object is returned, only the name and all attributes of the found key.
        returned.add(new SearchResult(refName.toString(),  null, AdapterHelper.toAttributes(tmpK.getAttributes())));
      }
    }
    catch(OMSException oe){
      handleOMSException(oe);
    }
    return returned;
  }

  /**
   * Does the same as search (Name, String, SearchControls) but with a String instead of
   * a Name as first paramter.
   *
   * @see javax.naming.directory.DirContext#search(String, String, SearchControls)
   */
  public NamingEnumeration search(String name, String filterExpr, SearchControls cons) throws NamingException{
    return search(myParser.parse(name), filterExpr, cons);
  }

  /**
   * Not supported in release 1.0.
   *
   * @see javax.naming.directory.DirContext#search(Name, String, Object[], SearchControls)
   */
  public NamingEnumeration search(Name name, String filterExpr, Object[] filterArgs, SearchControls cons) throws NamingException{
    throw new OperationNotSupportedException(NOT_IMPLEMENTED_MSG);
  }

  /**
   * Not supported in release 1.0.
   *
   * @see javax.naming.directory.DirContext#search(String, String, Object[], SearchControls)
   */
  public NamingEnumeration search(String name, String filterExpr, Object[] filterArgs, SearchControls cons) throws NamingException{
    throw new OperationNotSupportedException(NOT_IMPLEMENTED_MSG);
  }

  /**
   * Converts the attributes into an attribute array and searches
   * the whole subtree below the named key.
   *
   * @see javax.naming.directory.DirContext#search(Name, Attributes)
   */
  public NamingEnumeration search(Name name, Attributes attrs) throws NamingException{
    SearchResults returned = new SearchResults();;
    try{
    Enumeration keys=null;
    int type = PathParser.guessPresentTokens(name);
    if(type == 0){
      CompositeName compositeName = new CompositeName(PathParser.getPath(name));
      // Scope 1 is the value search(Name, String, SearchControls) uses for SUBTREE_SCOPE.
      keys=getKey().search(compositeName, 1, AdapterHelper.toAttrArray(attrs));
    }
    else if(type == 1)
      keys=getKey().search(PathParser.getCode(name), 1, AdapterHelper.toAttrArray(attrs));
    else
      throw new InvalidNameException("Path and Code cannot be present simultaneously");

    Key curKey = keyLookup(name);

    returned=new SearchResults();
    while(keys.hasMoreElements()){
      Key tmpK = (Key)keys.nextElement();
      Name refName = PathParser.buildName(tmpK.pwdRel(curKey), tmpK.codeRel(curKey), tmpK.getResidualCodKey(), tmpK.pwd(), tmpK.getCompleteCodKey());
      returned.add(new SearchResult(refName.toString(),  null, AdapterHelper.toAttributes(tmpK.getAttributes())));
    }

    }
    catch(OMSException oe){
      handleOMSException(oe);
    }

    return returned;
  }

  /**
   * Same as search (Name, Attributes) but it accepts a String instead of
   * a name.
   *
   * @see javax.naming.directory.DirContext#search(String, Attributes)
   */
  public NamingEnumeration search(String name, Attributes attrs) throws NamingException{
    return search(myParser.parse(name), attrs);
  }

  /**
   * Same as search (Name, Attributes); only the attributes named in
   * attrIds are returned.
   *
   * @see javax.naming.directory.DirContext#search(Name, Attributes, String[])
   */
  public NamingEnumeration search(Name name, Attributes attrs, String[] attrIds) throws NamingException{
    SearchResults returned = new SearchResults();;
    try{
    Enumeration keys=null;
    int type = PathParser.guessPresentTokens(name);
    if(type == 0){
      CompositeName compositeName = new CompositeName(PathParser.getPath(name));
      keys=getKey().search(compositeName, 1, AdapterHelper.toAttrArray(attrs));
    }
    else if(type == 1)
      keys=getKey().search(PathParser.getCode(name), 1, AdapterHelper.toAttrArray(attrs));
    else
      throw new InvalidNameException("Path and Code cannot be present simultaneously");

    Key curKey = keyLookup(name);

    returned=new SearchResults();
    while(keys.hasMoreElements()){
      Key tmpK = (Key)keys.nextElement();
      // Each found key reports those attributes of attrIds that it has, or all of them when attrIds
      // is null.
      Vector selected = new Vector();
      if(attrIds == null){
        Enumeration all = tmpK.getAttributes();
        while(all.hasMoreElements()) selected.add(all.nextElement());
      }
      else
      for(int i = 0; i < attrIds.length; i++)
        if(tmpK.existsAttributeInKey(attrIds[i])) selected.add(tmpK.getAttribute(attrIds[i]));
      Name refName = PathParser.buildName(tmpK.pwdRel(curKey), tmpK.codeRel(curKey), tmpK.getResidualCodKey(), tmpK.pwd(), tmpK.getCompleteCodKey());
      returned.add(new SearchResult(refName.toString(),  null, AdapterHelper.toAttributes(selected.elements())));
    }

    }
    catch(OMSException oe){
      handleOMSException(oe);
    }

    return returned;
  }

  /**
   * Same as search (Name, Attributes, String[]) but it accepts a String instead of
   * a name.
   *
   * @see javax.naming.directory.DirContext#search(String, Attributes, String[])
   */
  public NamingEnumeration search(String name, Attributes attrs, String[] attrIds) throws NamingException{
    return search(myParser.parse(name), attrs, attrIds);
  }

  /**
   * @see javax.naming.directory.DirContext#getAttributes(Name, String[])
   */
  public Attributes getAttributes(Name name, String[] attrIds) throws NamingException{
    Vector tmpReturn = new Vector();
    // Failures of the lookup itself come out of keyLookup already translated into NamingException
    // subclasses.
    Key foundKey = keyLookup(name);
    try{
      // A null attrIds returns every attribute of the key; otherwise one attribute is fetched per
      // id, in the order given.
      if (attrIds == null){
        Enumeration  returned = foundKey.getAttributes();
        while(returned.hasMoreElements())
          tmpReturn.add(returned.nextElement());
      }
      else
        for(int i = 0; i < attrIds.length; i++)
          tmpReturn.add(foundKey.getAttribute(attrIds[i]));
    }
    catch(UnableToPerformException oe){
      throw new CommunicationException(oe.getMessage());
    }
    catch(NotFoundException oe){
       throw new NameNotFoundException(oe.getMessage());
    }
    return AdapterHelper.toAttributes(tmpReturn.elements());
  }

  /**
   * @see javax.naming.directory.DirContext#getAttributes(String, String[])
   */
  public Attributes getAttributes(String name, String[] attrIds) throws NamingException{
    return getAttributes(myParser.parse(name), attrIds);
  }

  /**
   * @see javax.naming.directory.DirContext#getAttributes(Name)
   */
  public Attributes getAttributes(Name name) throws NamingException{
    Enumeration inter;
    try{
      inter = keyLookup(name).getAttributes();
    }
    catch(UnableToPerformException oe){
      throw new CommunicationException(oe.getMessage());
    }
    return AdapterHelper.toAttributes(inter);
  }

  /**
   * @see javax.naming.directory.DirContext#getAttributes(String)
   */
  public Attributes getAttributes(String name) throws NamingException{
    return getAttributes(myParser.parse(name));
  }

  /**
   * @see javax.naming.directory.DirContext#modifyAttributes(Name, ModificationItem[])
   */
  public void modifyAttributes(Name name, ModificationItem[] mods) throws NamingException{
    // Each item is applied on its own through the three-argument form, in array order,
    // re-resolving the name each time; an exception stops the loop with earlier items already
    // applied.
    for(int i=0; i < mods.length; i++){
      int modOp = mods[i].getModificationOp();
      Attribute attr = mods[i].getAttribute();
      BasicAttributes bAttr = new BasicAttributes();
      bAttr.put(attr);
      modifyAttributes(name, modOp, bAttr);
    }
  }

  /**
   * @see javax.naming.directory.DirContext#modifyAttributes(String, ModificationItem[])
   */
  public void modifyAttributes(String name, ModificationItem[] mods) throws NamingException{
    modifyAttributes(myParser.parse(name), mods);
  }

  /**
   * @see javax.naming.directory.DirContext#modifyAttributes(Name, int, Attributes)
   * @see InvalidAttributeValueException
   */
  public void modifyAttributes(Name name, int modOp, Attributes attrs) throws NamingException{
    // Rejected before the lookup, so a null argument never reaches the key.
    if(attrs == null)
      throw new InvalidAttributeValueException("Attributes cannot be null");
    Key key = keyLookup(name);
    NamingEnumeration upt = attrs.getAll();
    while(upt.hasMoreElements()){
      String[] cur;
      Attribute nextAttr = (Attribute)upt.next();
      // Values are read for every operation, although removal uses only the attribute ID.
      cur = AdapterHelper.getAttributeValues(nextAttr);
      try{
        // Removal drops the whole attribute by ID whatever values it carries. An unknown operation
        // fails on the first attribute, before any attribute has been changed.
        if(modOp == DirContext.REMOVE_ATTRIBUTE)
          key.removeAttr(nextAttr.getID());
        else if(modOp == DirContext.REPLACE_ATTRIBUTE)
          key.modifyAttr(nextAttr.getID(), cur);
        else if(modOp == DirContext.ADD_ATTRIBUTE)
          key.createAttr(nextAttr.getID(), cur);
        else
          throw new OperationNotSupportedException("Attribute operation "+modOp+" not recognized");
      }
      catch(OMSException oe){
        handleOMSException(oe);
      }
    }
  }

  /**
   * @see javax.naming.directory.DirContext#modifyAttributes(String, int, Attributes)
   */
  public void modifyAttributes(String name, int modOp, Attributes attrs) throws NamingException{
    modifyAttributes(myParser.parse(name), modOp, attrs);
  }

  /**
   * Creates (bind) a named key with attributes. If the name designates a
   * source key to clone or to move, the key is cloned or moved instead of
   * being created.
   * @see javax.naming.directory.DirContext#createSubcontext(Name, Attributes)
   * @see javax.naming.Context#bind(Name, Object)
   */
  public DirContext createSubcontext(Name name, Attributes attrs) throws NamingException{
    Key curKey;
    try{
      /*
        A key is created/cloned/moved from various cases to system.
      */
      curKey=null;
      // The target name keeps only the path and code tokens, so the clone or move source tokens
      // are not carried into it.
      Name compName = PathParser.buildName(PathParser.getPath(name), PathParser.getCode(name));
      Name cloneName = PathParser.getCloneName(name);
      Name moveName = PathParser.getMoveName(name);

      // A name may designate a clone source or a move source, never both.
      if(moveName != null && cloneName != null)
        throw new javax.naming.InvalidNameException("Names can't contain specify source move name and source copy name simultaneously");

      int type = PathParser.guessPresentTokens(name);
      if(cloneName != null){
        if(type == 0){
          CompositeName ccompath = new CompositeName(PathParser.getPath(cloneName));
          CompositeName ccompname = new CompositeName(PathParser.getPath(compName));
          curKey = getKey().cloneKey(ccompath, ccompname);
        }
        else if(type == 1){
          String cclocad = PathParser.getCode(cloneName);
          String cclonam = PathParser.getCode(compName);
          curKey = getKey().cloneKey(cclocad, cclonam);
        }
        else
          throw new InvalidNameException("Path and Code cannot be present simultaneously");
      }
      else if(moveName != null){
        if(type == 0){
          CompositeName mcompath = new CompositeName(PathParser.getPath(moveName));
          CompositeName mcompname = new CompositeName(PathParser.getPath(compName));
          curKey = getKey().moveKey(mcompath, mcompname);
        }
        else if(type == 1){
          String mclocad = PathParser.getCode(moveName);
          String mclonam = PathParser.getCode(compName);
          curKey = getKey().moveKey(mclocad, mclonam);
        }
        else
          throw new InvalidNameException("Path and Code cannot be present simultaneously");
      }
      else
        curKey = getKey().createKey(PathParser.getPath(name), PathParser.getCode(name));


      // Attributes are added only after the key has been created, cloned or moved; if one fails,
      // that key is not undone here.
      NamingEnumeration upt = attrs.getAll();
      while(upt.hasMore()){
        String[] cur;
        Attribute nextAttr = (Attribute)upt.next();
        cur = AdapterHelper.getAttributeValues(nextAttr);
        curKey.createAttr(nextAttr.getID(), cur);
      }
      return new OMSContext(curKey);
    }
    catch(OMSException oe){
      handleOMSException(oe);
    }

    // Not reached in practice, since handleOMSException always throws for a caught exception.
    return null;
  }

  /**
   * @see javax.naming.directory.DirContext#createSubcontext(String, Attributes)
   */
  public DirContext createSubcontext(String name, Attributes attrs) throws NamingException{
     return createSubcontext(myParser.parse(name), attrs);
  }

  /**
   * @see javax.naming.Context#createSubcontext(Name)
   */
  public Context createSubcontext(Name name) throws NamingException{
    return createSubcontext(name, new BasicAttributes());
  }

  /**
   * @see javax.naming.Context#createSubcontext(String)
   */
  public Context createSubcontext(String name) throws NamingException{
    return createSubcontext(name, new BasicAttributes());
  }

  /**
   * Not implemented in 1.0.
   * @see javax.naming.directory.DirContext#getSchema(String)
   */
  public DirContext getSchema(String name) throws NamingException{
    throw new OperationNotSupportedException(NOT_IMPLEMENTED_MSG);
  }

  /**
   * Not implemented in 1.0.
   * @see javax.naming.directory.DirContext#getSchema(Name)
   */
  public DirContext getSchema(Name name) throws NamingException{
     throw new OperationNotSupportedException(NOT_IMPLEMENTED_MSG);
  }

  /**
   * Not implemented in 1.0.
   * @see javax.naming.directory.DirContext#getSchemaClassDefinition(Name)
   */
  public DirContext getSchemaClassDefinition(Name name) throws NamingException{
    throw new OperationNotSupportedException(NOT_IMPLEMENTED_MSG);
  }

  /**
   * Not implemented in 1.0.
   * @see javax.naming.directory.DirContext#getSchemaClassDefinition(String)
   */
  public DirContext getSchemaClassDefinition(String name) throws NamingException{
     throw new OperationNotSupportedException(NOT_IMPLEMENTED_MSG);
  }

  /**
   * Returns the description of the key, or null if the context is closed.
   */
  public String toString(){
    // Returns null instead of throwing when the context has been closed.
    String returned=null;
    try{
      returned=getKey().toString();
    }
    catch(NamingException ntd){}
    return returned;
  }
}
