/*
 * Models a node in a tree of keys stored in the GCOMS_KEY table, together with the node's named
 * multi-valued attributes, which are stored through GcomsValue. Each row has a name, a parent id,
 * a system-version id and an optional code whose leading part is the parent's code. A caller
 * starts from a root built from a properties table that holds the JDBC connection, the system
 * name, the version and the audit user and program, then moves through the tree by lookup on a
 * name path or a relative code. Lookup, creation, cloning and moving return new Key objects, and
 * every construction queries the database for the ancestor path and the attributes. Operations
 * that change a whole subtree walk it recursively by querying the rows whose KEY_ID_PARENT is the
 * current key.
 */
package isf.domain.gcoms;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcoms.GcomsKey;
import isf.persistence.gcoms.GcomsSystemVersion;
import isf.persistence.gcoms.GcomsValue;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.CompositeName;
import javax.naming.Name;
import javax.naming.NamingException;

/**
 * An instance is a snapshot: the name, codes and path are read when the object is built.
 * Afterwards only setKeyName and unNullifyCode change any of them, so other Key objects for the
 * same row keep their old values after a rename, move or recode.
 */
class Key{
	/**
	 * Scope values for recSearch: LOCAL tests the direct children, SUBTREE tests every descendant,
	 * and OBJECT tests only the base key itself.
	 */
	public static final int SCOPE_LOCAL = 0;
	public static final int SCOPE_SUBTREE = 1;
	public static final int SCOPE_OBJECT = 2;
	
	/**
	 * Names of entries in the properties table. UPDATE_USER and UPDATE_PROGRAM fill the audit
	 * columns of written rows, CONNECTION holds the JDBC connection, and SYSTEM with VERSION
	 * select the system-version row through retrieveSystemVersionId.
	 */
	public static final String UPDATE_USER = "isf.domain.gcoms.UpdateUser";
	public static final String UPDATE_PROGRAM = "isf.domain.gcoms.UpdateProgram";
	public static final String CONNECTION = "isf.domain.gcoms.Connection";
	public static final String SYSTEM = "isf.domain.gcoms.System";
	public static final String VERSION = "isf.domain.gcoms.Version";
    
	/**
	 * Per-key copy of the caller's properties. The entries are the same objects, so keys derived
	 * from one root share one connection unless it is replaced through addToEnvironment.
	 */
	private Hashtable properties = new Hashtable();
	private Connection connection;
	private long lId;
	private String strName = null;
	/**
	 * Full code of the key; for a coded child it starts with strCodKeyParent. It is null for an
	 * uncoded key built by lookup, while keys built by recSearch hold "" instead of null.
	 */
	private String strCodKey = null;
	private String strCodKeyParent = null;  
	private long lSystemVersionId;
	/**
	 * Slash-separated names from the root down to this key, computed once at construction.
	 */
	private String strAbsolutePath;
	/**
	 * Attribute cache keyed by attribute name, filled by loadAttributes and kept in step by
	 * createAttr, modifyAttr and removeAttr.
	 */
	private Hashtable hashAttributes;

	/**
	 * Takes its identity from another key but re-reads the ancestor path and attributes from the
	 * database, and gives the new key its own copy of the properties table.
	 */
	public Key(Key key) throws InvalidNameException, NotFoundException, UnableToPerformException{
		this(key.properties,key.lSystemVersionId,key.lId,key.strName,key.strCodKey,key.strCodKeyParent);
	}

	/**
	 * Passing -1 makes the main constructor resolve the system version from the properties and
	 * start at that version's root key.
	 */
	public Key(Hashtable hashProperties) throws InvalidNameException, NotFoundException, UnableToPerformException { 
		this(hashProperties,-1,-1,null,null,null);
	}

	/**
	 * Does the work of every constructor. When the system-version id is negative it resolves the
	 * id and loads the root key, ignoring the other identity arguments. It then derives the
	 * absolute path from the ancestors, copies the properties and loads the attributes.
	 * CONNECTION, SYSTEM and VERSION must be in the properties whenever the id is negative.
	 */
	private Key(Hashtable hashProperties, long lSystemVersionId, long lId, String strName, String strCodKey, String strCodKeyParent) throws InvalidNameException, NotFoundException, UnableToPerformException {
		
		//Trato de que si algun parametro es nullo asigno un valor default
		connection = (Connection) hashProperties.get(CONNECTION);

		if (lSystemVersionId < 0){ //Si no viene el system_version_id
			try{
				lSystemVersionId = retrieveSystemVersionId(hashProperties);
				String strClause = "KEY_ID_PARENT IS NULL AND SYSTEM_VERSION_ID = " + lSystemVersionId;
				// The root is the row with no parent in this system version; when several match,
				// the first one returned is used.
				Vector v = GcomsKey.search(connection, strClause, null);
				if (v.size() == 0) 
					throw new NotFoundException("Unable to connect to initial key for system-version=" + lSystemVersionId);
				//NOTA: como el sistema garantiza la insercion de una unica raiz no se asegura la ubicidad
				lId = ((GcomsKey) v.firstElement()).getKeyId();
				strName = ((GcomsKey) v.firstElement()).getKeyName();
				strCodKey = ((GcomsKey) v.firstElement()).getCodKey();
				strCodKeyParent = ((GcomsKey) v.firstElement()).getCodKeyParent();	
			}
			catch (SQLException e){ throw new UnableToPerformException(e.getMessage()); }
		}
		
		// These assignments come after the branch, so the root's values replace the -1 and null
		// placeholders that Key(Hashtable) passes in.
		this.lSystemVersionId =  lSystemVersionId;  
		this.lId = lId;
		this.strName = strName;
		this.strCodKey = strCodKey;
		this.strCodKeyParent = strCodKeyParent;
		// For the root, buildParentName yields an empty name, so the path is just the root's own
		// name.
		this.strAbsolutePath = joinNames(buildParentName(connection, lId, lSystemVersionId), strName);
		this.properties = Key.copyHashtable(hashProperties);
		loadAttributes();
	}

	private static String getStringNoNull (String strSource){
		return (strSource == null)? "": strSource;
	}

	// Duplica las comillas simples para usar el texto dentro de un literal SQL
	private static String escapeSql(String strSource){
		return (strSource == null)? null: strSource.replace("'", "''");
	}


    /**
     * Realiza la concatenacion de 2 gombres asegurando de esta forma la coherencia
     * en los limitadores de paths.
     */
	protected static String joinNames (String strPrefix, String strSufix) throws UnableToPerformException {
		// Both parts are parsed as composite names and the prefix is inserted in front: prefix
		// "a/b" with suffix "c" gives "a/b/c". A null prefix leaves just the suffix, and so does
		// an empty one, because it parses to a name with no components.
		try{
			Name name = new CompositeName(strSufix);
	        if (strPrefix != null) name.addAll(0, new CompositeName(strPrefix));
	        return (name == null)? null: name.toString();
		}
		catch(javax.naming.InvalidNameException e){ throw new UnableToPerformException(e.getMessage()); }
        catch(NamingException e){ throw new UnableToPerformException(e.getMessage()); }
	}
    

    /**
     * Se utiliza para construir una copia del Hashtable de properties.
     * Es importante guardar la copia dado que si se asume el mismo HashTable se
     * cae en el problema que estando en el nuevo key se modifican las properties
     * de esta forma se modifican las properties de todos los keys, ya que luego a estos keys
     * se les aplica las properties por referencia. 
     */
	protected static Hashtable copyHashtable(Hashtable hashSource){
		// Shallow copy: the keys and values are the same objects and only the table is new, so a
		// later put or remove on one key's environment does not reach other keys.
		Hashtable hashtable = new Hashtable(hashSource.size());
		Enumeration enuKeys = hashSource.keys();
		while (enuKeys.hasMoreElements()){
			Object object = enuKeys.nextElement();
			Object objValue = hashSource.get(object);
			hashtable.put(object,hashSource.get(object));
		}
		return hashtable;
	}

	protected static String buildParentName(Connection connection, long lId, long lSystemVersionId) throws UnableToPerformException{
		Statement statement = null;
		ResultSet resultSet = null;
		CompositeName nameRes = new CompositeName();
		// Oracle hierarchical query that walks up from the key to the root. The rows come back
		// starting with the key itself, then its parent, and so on upward.
		String strQuery = "SELECT KEY_NAME FROM GCOMS_KEY WHERE SYSTEM_VERSION_ID = " + lSystemVersionId + " START WITH KEY_ID = " + lId + " CONNECT BY PRIOR KEY_ID_PARENT = KEY_ID";
		try{
			statement = connection.createStatement();
			resultSet = statement.executeQuery(strQuery);
			if (resultSet != null){
				// The first row is the key itself and is skipped, so only the ancestors are named.
				resultSet.next();
				// Each ancestor is inserted at the front, so the root ends up first. For key c
				// under b under a, the rows c, b, a give "b" and then "a/b".
				while (resultSet.next())
					nameRes.add(0,resultSet.getString(1));
			}
			resultSet.close();
			statement.close();
		}
		catch (SQLException e){ throw new UnableToPerformException(e.getMessage()); }
		catch(javax.naming.InvalidNameException e){ throw new UnableToPerformException(e.getMessage()); }
		finally{
			try { if (resultSet != null) resultSet.close(); } catch (SQLException e) {}
			try { if (statement != null) statement.close(); } catch (SQLException e) {}
		}
		return nameRes.toString();
	}

	private static Connection getConnectionFromHashtable(Hashtable hashProperties){ 
		return (Connection) hashProperties.get(CONNECTION);
	}

	public long getKeyId() {
		return lId;
	}
	
	/**
	 * Re-reads the key's own row to get its parent id, because that id is not held in a field.
	 */
	private long getKeyIdParent() throws UnableToPerformException{
		GcomsKey gcomsKey = null;
		try{
			String strClause = "KEY_ID = " + lId;
			gcomsKey = ((GcomsKey) GcomsKey.search(connection, strClause, null).firstElement());
		}
		catch(SQLException e){ throw new UnableToPerformException(e.getMessage()); }
		return gcomsKey.getKeyIdParent();
	}
	
	public String getKeyName(){
		return strName;
	}
	
	public void setKeyName(String strKeyName) {
		this.strName = strKeyName;
	}

	public String getCompleteCodKey() {
		return strCodKey;
	}

	public String getResidualCodKey(){
		// With code "0102" and parent code "01", it returns "02". A null code counts as "".
		return getStringNoNull(getCompleteCodKey()).substring(getStringNoNull(getCodKeyParent()).length());
	}

	public String getCodKeyParent(){ 
		return strCodKeyParent;
	}
	
	/**
	 * Returns the live table, not a copy. Changes made through addToEnvironment or
	 * removeFromEnvironment affect this key and every key it builds afterwards, since those keys
	 * copy the table at construction.
	 */
	public Hashtable getEnvironment(){
		return properties;
	}
	
	public Object addToEnvironment(String propName, Object propVal){
		return properties.put(propName, propVal);
	}
	
	public Object removeFromEnvironment(String propName){
		return properties.remove(propName);
	}

     /**
      * Resolves a name path relative to this key one component at a time. Each step matches a
      * child of the previous key by exact name within this key's system version and takes the
      * first match. An empty path yields a fresh copy of this key, and a null path is rejected.
      */
     public Key lookup(Name path) throws InvalidNameException, NotFoundException, UnableToPerformException{

		String strCodKey = null;
		String strCodKeyParent = null;


		if (path == null)
			throw new InvalidNameException("Null path not allowed");
		if (path.isEmpty()) 
			return new Key(properties,lSystemVersionId,lId,strName,this.strCodKey,this.strCodKeyParent);	 
		else{
			GcomsKey gcomsKey = new GcomsKey();
			String strClauseWhere;
			Enumeration enuElem;
			Vector v;
			String strElem = null;
			// Starts from this key's id and advances to the matched child after each component, so
			// a path like a/b/c costs three queries.
			long lKeyId = lId;
			long lSystemVersionIdTmp = lSystemVersionId;
			try{
				enuElem = path.getAll();
				while(enuElem.hasMoreElements()){
					strElem = (String) enuElem.nextElement();
					strClauseWhere = "KEY_ID_PARENT = " + lKeyId + " AND KEY_NAME = '" + escapeSql(strElem) + "' AND SYSTEM_VERSION_ID = " + lSystemVersionId;
					v = GcomsKey.search(connection, strClauseWhere, null);
					if(v.size() == 0){
						Key keyErr = this;
						// The message names the key the lookup started from, not the component
						// that failed to match.
						throw new NotFoundException("Failed to match path '" + path.toString() + "' at level '" + keyErr.getKeyName() + "'"); 
					} else{
					    gcomsKey = (GcomsKey) v.firstElement();
						lSystemVersionIdTmp = gcomsKey.getSystemVersionId();
						lKeyId = gcomsKey.getKeyId();
						strCodKey = gcomsKey.getCodKey();
						strCodKeyParent = gcomsKey.getCodKeyParent();
					}
				} 
				// The returned key is named after the last component; the constructor rebuilds its
				// path from the database.
				return new Key(properties,lSystemVersionIdTmp,lKeyId,strElem,strCodKey,strCodKeyParent);
			}
			catch(SQLException e){ throw new UnableToPerformException(e.getMessage()); }
		}
	}

	/**
	 * Resolves a code relative to this key. The code searched for is this key's full code followed
	 * by codKey, matched anywhere in the system version rather than only among the children. With
	 * this key's code "01" and codKey "02", it looks for "0102". An empty code returns a copy of
	 * this key, and any other invalid code is rejected.
	 */
	public Key lookup(String codKey) throws InvalidCodeException, NotFoundException,UnableToPerformException{
		
		String strCodKey = null;
	    String strCodKeyParent = null;
		String strCompleteKey = null;
		
		try{
			if(isCodeValid(codKey)){
				GcomsKey gcomsKey;
				String strClauseWhere;
				Vector v;
    			gcomsKey = new GcomsKey();
				long lKeyId = lId;
				long lSystemVersionIdTmp = lSystemVersionId;
				 	
				strCompleteKey = (getCompleteCodKey() != null)? getCompleteCodKey() + codKey: codKey;
				try{
					strClauseWhere = "COD_KEY = '" + strCompleteKey + "' AND SYSTEM_VERSION_ID = " + lSystemVersionId;
					v = GcomsKey.search(connection, strClauseWhere, null);
					if(v.size() == 0)
						throw new NotFoundException("Failed to match code '" + codKey + "'");
					// createKey and recRecode reject duplicate codes within a version. If
					// duplicates exist anyway, this lookup fails instead of picking one.
					if(v.size() > 1){
						throw new InvalidCodeException("There is more than one element referenced by the code");
					}else{
						gcomsKey = (GcomsKey) v.firstElement();
						lSystemVersionIdTmp = gcomsKey.getSystemVersionId();
						lKeyId = gcomsKey.getKeyId();
						String strName2 = gcomsKey.getKeyName();
						strCodKey = gcomsKey.getCodKey();
						strCodKeyParent = gcomsKey.getCodKeyParent();
						return new Key(properties,lSystemVersionIdTmp,lKeyId,strName2,strCodKey,strCodKeyParent);
					}
					
				}catch(SQLException e){ throw new UnableToPerformException(e.getMessage()); }
					
			}else{
				if(codKey.equals("")) // En este caso se devuelve el key actual
					return new Key(properties,lSystemVersionId,lId,strName,this.strCodKey,this.strCodKeyParent);  
				else
					throw new InvalidCodeException("Code '" + codKey + "' invalid");
			}
		}catch(InvalidNameException e){ throw new UnableToPerformException(e.getMessage()); }
	}

	/**
	 * Creates a direct child of this key. The name must be valid and unused among this key's
	 * children. A given code is appended to this key's full code and must be unused in the whole
	 * system version. A child without a code is allowed only when this key's code is null or
	 * empty. With this key's code "01" and simpleCodKey "05", the row gets COD_KEY "0105" and
	 * COD_KEY_PARENT "01".
	 */
	public Key createKey(String simpleName, String simpleCodKey) throws InvalidCodeException, InvalidNameException, UnableToPerformException{
		
		GcomsKey gcomsKey = new GcomsKey();
		String strCodKeyTmp = null;
		String strCodKeyParentTmp = null;
		
		if(!isNameValid(simpleName))
			throw new InvalidNameException("Name '" + simpleName + "' invalid");
		if(simpleCodKey != null)
			if(!isCodeValid(simpleCodKey))
				throw new InvalidCodeException("Code '" + simpleCodKey + "' invalid");
	
		try{
			if(existsNameInNamespace(simpleName))
				throw new InvalidNameException("Name '" + simpleName + "' already exists in key '" + strName + "'"); 
		
			//Arma el CodKey asegurandose que sea valido y el CodKeyParent.
		    if(simpleCodKey != null){
				// Under an uncoded parent the child's code is just simpleCodKey, and
				// COD_KEY_PARENT is left unset on the row.
				if(getCompleteCodKey() == null){
					strCodKeyTmp = simpleCodKey;
				}else{
					strCodKeyTmp = getCompleteCodKey() + simpleCodKey;
					gcomsKey.setCodKeyParent(getCompleteCodKey());
				}
				if(countCodeOccurrences(strCodKeyTmp) > 0)
					throw new InvalidCodeException("Code '" + simpleCodKey + "' already exists");
				gcomsKey.setCodKey(strCodKeyTmp);  
				strCodKeyParentTmp = getCompleteCodKey();
		    } else{
				String strBuffer = getCompleteCodKey();
				if((strBuffer != null) && (strBuffer.length() > 0))
					throw new InvalidCodeException("It's not allowed to add a key with null code to a key with code"); 
			}

			//Auditoria del elemento
			gcomsKey.setCreateDate(new Date(System.currentTimeMillis()));
			// The audit columns come from the properties; a missing entry leaves the user or
			// program null.
			gcomsKey.setUpdateDate(new Date(System.currentTimeMillis()));
			gcomsKey.setUpdateUser((String) properties.get(Key.UPDATE_USER));
			gcomsKey.setUpdateProgram((String) properties.get(Key.UPDATE_PROGRAM));
			
			//Armo el resto el keyElement a insertar en base
			long lSystemVersionIdTmp = retrieveSystemVersionId(properties);
			// The system version is resolved again from the properties here, rather than taken
			// from lSystemVersionId.
			gcomsKey.setKeyName(simpleName);
			gcomsKey.setSystemVersionId(lSystemVersionIdTmp);
			gcomsKey.setKeyIdParent(lId);
			// The id is assigned before the insert and read back afterwards to build the returned
			// key.
			gcomsKey.newId();
			
		
			//Inserto el elemento en la base
			gcomsKey.insert(connection);
			} 
		catch(SQLException e) { throw new UnableToPerformException(e.getMessage()); }

			
		//En keyId pongo el mismo keyId del gcomsKey que se inserto en base.
		long keyId = gcomsKey.getKeyId();
		Key keyTmp = null;
		try{
			// The returned key uses this key's system-version id and the codes computed above, and
			// re-reads its path from the database.
			keyTmp = new Key(properties,lSystemVersionId,keyId,simpleName,strCodKeyTmp,strCodKeyParentTmp);
		}catch(NotFoundException e){ throw new UnableToPerformException(e.getMessage()); }
		return keyTmp;
	}

    /**
     * Los parametros son aceptables en formato "KEY/SUBKEY/SUBKEY" o "nombre1/nombre2/nombre3"
     */
     
     public Key cloneKey(Name pathSrc, Name pathDst) throws InvalidCodeException,InvalidNameException, InvalidValueException, NotFoundException, UnableToPerformException{ 
		// Copies the key at pathSrc, with its attributes and its whole subtree, under the key at
		// pathDst. Both paths are resolved first, so a missing path raises NotFoundException
		// before the descendant test. Name.startsWith compares whole components, so "a" blocks
		// "a/b" but not "ab".
		Key keySrc = lookup(pathSrc);
		Key keyDst = lookup(pathDst);
		if (pathDst.startsWith(pathSrc))
			throw new InvalidNameException("A key cannot be copied to itself or to one of its descendants");
		return cloneKey(keySrc, keyDst);
     } 

	public Key cloneKey(String pathSrc, String pathDst) throws InvalidCodeException,InvalidNameException, InvalidValueException,NotFoundException,UnableToPerformException{
		Key keySrc = lookup(pathSrc);
		Key keyDst = lookup(pathDst);
		// These paths are codes, and codes have no separator. Siblings "1" and "12" pass the
		// prefix test even though neither contains the other. So a shared parent lets the copy go
		// ahead unless both codes name the same key.
		if (pathDst.startsWith(pathSrc))
			if(keySrc.getKeyIdParent() != keyDst.getKeyIdParent() || keySrc.getKeyId() == keyDst.getKeyId())
				throw new InvalidNameException("A key cannot be copied to itself or to one of its descendants");
		return cloneKey(keySrc, keyDst);		
	}
	
	/**
	 * Checks shared by both copy forms: the source name must be free under the destination, and
	 * the copy's future code (destination code plus source residual) must be unused in the
	 * version. An uncoded source also cannot go under a coded destination. With source "0102"
	 * under "01" and destination "03", the copy's code is "0302".
	 */
	private Key cloneKey(Key keySrc, Key keyDst) throws InvalidCodeException, InvalidNameException, InvalidValueException, NotFoundException, UnableToPerformException {
		String simpleName = keySrc.getKeyName();
		String strCodKeySrc = (keySrc.getCompleteCodKey() == null)? "": keySrc.getCompleteCodKey();
		String strCodKeyDst = (keyDst.getCompleteCodKey() == null)? "": keyDst.getCompleteCodKey();
        
        //Chequea si hay problemas con el nombre
		if (keyDst.existsNameInNamespace(simpleName))
			throw new InvalidNameException("Name '" + simpleName + "' already exists in key '" + keyDst.strName + "'");

        //Chequea si hay problemas con el codigo
		if (keyDst.countCodeOccurrences(strCodKeyDst + keySrc.getResidualCodKey()) > 0)
			throw new InvalidCodeException("Code '" + strCodKey + "' already exists in key '" + strName + "'");
		if (strCodKeySrc.length() == 0 && strCodKeyDst.length() != 0)
			throw new InvalidCodeException("It's not allowed to copy a Key with null code to a namespace with not null code");

		// recClone inserts the rows directly, so the copy is then found again by name under the
		// destination, and the returned key reflects the stored rows.
		keySrc.recClone(keyDst);
		try{
			return keyDst.lookup(new CompositeName(keySrc.getKeyName()));
		}catch(javax.naming.InvalidNameException e){ throw new UnableToPerformException(e.getMessage()); }

	}

	/**
	 * Inserts a copy of this key under keyParentDst, copies this key's attributes onto the new
	 * row, then recurses into each child of this key with the new row as the parent. The copy is
	 * therefore built top-down, and children are visited in the order the search returns them.
	 */
	private void recClone(Key keyParentDst) throws InvalidNameException, InvalidValueException, UnableToPerformException{
		Key keyDst = null;
		Enumeration enuAttrs = null;
		Vector v = null;
		Attr attr = null;
		String name = null;
		String[] values = null;
		int count;
		int i;
		String strClauseWhere = null;
		GcomsKey gcomsKeyDst = null;

		// A NotFoundException raised while building the keys below is reported as
		// InvalidNameException, and SQL errors are reported as UnableToPerformException.
		try{
			gcomsKeyDst = new GcomsKey();
			gcomsKeyDst.newId();
			gcomsKeyDst.setCreateDate(new Date(System.currentTimeMillis()));
			gcomsKeyDst.setUpdateDate(new Date(System.currentTimeMillis()));
			gcomsKeyDst.setUpdateUser((String) properties.get(Key.UPDATE_USER));
			gcomsKeyDst.setUpdateProgram((String) properties.get(Key.UPDATE_PROGRAM));

			// The system-version id comes from the properties. It shadows the field and is also
			// passed to the child keys built below.
			long lSystemVersionId = retrieveSystemVersionId(properties);
			gcomsKeyDst.setSystemVersionId(lSystemVersionId);
			gcomsKeyDst.setKeyIdParent(keyParentDst.getKeyId());
			// The copy's code is the new parent's code followed by this key's residual code. Its
			// COD_KEY_PARENT is the new parent's code, which may be null.
			String strBuffer = getStringNoNull(keyParentDst.getCompleteCodKey()) + getResidualCodKey();
			gcomsKeyDst.setCodKey(strBuffer);
			strBuffer = keyParentDst.getCompleteCodKey();
			gcomsKeyDst.setCodKeyParent(strBuffer);
			gcomsKeyDst.setKeyName(getKeyName());
			gcomsKeyDst.setKeyIdParent(keyParentDst.getKeyId());

			gcomsKeyDst.insert(connection);

			keyDst = new Key(properties, lSystemVersionId, gcomsKeyDst.getKeyId(), gcomsKeyDst.getKeyName(),gcomsKeyDst.getCodKey(),gcomsKeyDst.getCodKeyParent());
			enuAttrs = getAttributes();
			while(enuAttrs.hasMoreElements()){
				attr = (Attr) enuAttrs.nextElement();
				name = attr.getName(); 
				count = attr.getValueCount();
				// An attribute with no values is copied as an empty array, because createAttr
				// rejects null.
				if (count > 0){
					values = new String[count];
					for(i = 0; i < count; i++)
						values[i] = attr.getValue(i);
				}else{
					values = new String[0];
				}
				keyDst.createAttr(name, values);
			}

			// Children are read by the source key's id, and this query is not limited to a system
			// version.
			strClauseWhere = "KEY_ID_PARENT = " + getKeyId();
			v = GcomsKey.search(connection, strClauseWhere, null);
			if (v.size() > 0){
				Enumeration enuSons = v.elements();
				while(enuSons.hasMoreElements()){
					GcomsKey gK = (GcomsKey) enuSons.nextElement();
					long lKeyId = gK.getKeyId();
				 	String strNameB = gK.getKeyName();
				 	String strCodKeyTmp = gK.getCodKey();
					String strCodKeyParenteTmp = gK.getCodKeyParent();
					Key keyTmp = new Key(properties,lSystemVersionId,lKeyId,strNameB,strCodKeyTmp,strCodKeyParenteTmp);
				 	keyTmp.recClone(keyDst);
				}
			}
		} catch(SQLException e){ throw new UnableToPerformException(e.getMessage()); }
		catch(NotFoundException e){ throw new InvalidNameException(e.getMessage()); }
	}

	/**
	 * Applies the same path checks as the Name form of cloneKey, but re-parents the subtree
	 * instead of copying it.
	 */
	public Key moveKey(Name pathSrc, Name pathDst) throws InvalidCodeException,InvalidNameException, NotFoundException, UnableToPerformException{
		Key keySrc = lookup(pathSrc);
		Key keyDst = lookup(pathDst);
		if(pathDst.startsWith(pathSrc))
			throw new InvalidNameException("A key cannot be moved to itself or to one of its descendants");
		return moveKey (keySrc, keyDst );
	}

	public Key moveKey(String pathSrc, String pathDst) throws InvalidCodeException,InvalidNameException, NotFoundException, UnableToPerformException{
		Key keySrc = lookup(pathSrc);
		Key keyDst = lookup(pathDst);
		// Uses the same code-prefix test as the String form of cloneKey, but reports a violation
		// as InvalidCodeException.
		if(pathDst.startsWith(pathSrc)) {
			if (keySrc.getKeyIdParent() != keyDst.getKeyIdParent() || keySrc.getKeyId() == keyDst.getKeyId())
				throw new InvalidCodeException("A key cannot be moved to itself or to one of its descendants");
		 }
		 return moveKey(keySrc, keyDst);
	}

	/**
	 * Re-parents keySrc under keyDst. After the name and null-code checks, the codes of keySrc and
	 * its subtree are rewritten from the source code prefix to the destination code plus residual.
	 * keySrc's own row then gets the new parent id and parent code. Code collisions are detected
	 * inside recRecode, one key at a time.
	 */
	private Key moveKey(Key keySrc, Key keyDst) throws InvalidCodeException, InvalidNameException, NotFoundException, UnableToPerformException{
		String simpleName = keySrc.getKeyName();
		String strCodKeySrc = (keySrc.getCompleteCodKey() == null)? "": keySrc.getCompleteCodKey();
		String strCodKeyDst = (keyDst.getCompleteCodKey() == null)? "": keyDst.getCompleteCodKey();
		try{
			if(keyDst.existsNameInNamespace(simpleName)) 
				throw new InvalidNameException("Name '" + simpleName + "' already exists in key '" + keyDst.strName + "'");	
			if(strCodKeySrc.length() == 0 && strCodKeyDst.length() != 0)
				throw new InvalidCodeException("It's not allowed to move a Key with null code to a namespace with not null code");
			//Todo ok
			String strBuffer = strCodKeyDst + keySrc.getResidualCodKey();
			keySrc.recRecode(connection, strCodKeySrc, strBuffer);
			String strClauseWhere = "KEY_ID = " + keySrc.getKeyId();
			// The row is read after recRecode, so the object already carries the rewritten COD_KEY
			// when its parent fields are changed and written back.
			GcomsKey gcomsKey = (GcomsKey) GcomsKey.search(connection, strClauseWhere, null).firstElement();
			gcomsKey.setUpdateDate(new Date(System.currentTimeMillis()));
			gcomsKey.setUpdateUser((String) properties.get(Key.UPDATE_USER));
			gcomsKey.setUpdateProgram((String) properties.get(Key.UPDATE_PROGRAM));
			gcomsKey.setKeyIdParent(keyDst.getKeyId());
			// When the destination has no code, this stores "" rather than null.
			gcomsKey.setCodKeyParent(strCodKeyDst);  
			gcomsKey.update(connection);
			return new Key(properties,lSystemVersionId,gcomsKey.getKeyId(),gcomsKey.getKeyName(),gcomsKey.getCodKey(),gcomsKey.getCodKeyParent());
	
		}catch(SQLException e){ throw new UnableToPerformException(e.getMessage()); }
		catch(GcgcCorruptedRegisterException e){ throw new UnableToPerformException(e.getMessage()); }
	}


    /**
     * Busca los keys cuyos atributos verifican los criterios dados.
     */
    public Enumeration search(Name path, int scope, Attr[] matchingCriteria) throws InvalidNameException,
        NotFoundException,UnableToPerformException{
        // A null path searches from this key; otherwise the base key is resolved by name.
        // KeyEvaluatorByAttrsValues decides which of the candidates produced by recSearch match.
        Key keyBase;
        Vector v = new Vector();
        if (path == null) keyBase = this; else keyBase = this.lookup(path);
        keyBase.recSearch(scope,new KeyEvaluatorByAttrsValues(matchingCriteria),v);
        return v.elements();
    } 

    public Enumeration search(String path, int scope, Attr[] matchingCriteria) throws InvalidCodeException, NotFoundException,UnableToPerformException{
        Key keyBase;
        Vector v = new Vector();
        // An empty string searches from this key; any other string is resolved as a code relative
        // to it.
        if (path.length() == 0) keyBase = this; else keyBase = this.lookup(path);
        keyBase.recSearch(scope,new KeyEvaluatorByAttrsValues(matchingCriteria),v);
        return v.elements();
    } 

    /**
     * An empty path searches from this key. The expression is evaluated by KeyEvaluatorByExpr on
     * each candidate produced by recSearch.
     */
    public Enumeration search(Name path, int scope, String expression) throws InvalidNameException,NotFoundException,UnableToPerformException{
        Key keyBase;
        Vector v = new Vector();
        if(path.isEmpty()) keyBase = this;
        else{
            if(path !=null) keyBase = this.lookup(path);
            else throw new InvalidNameException("Path: '" +  path.toString() + "' is invalid");
        }
        keyBase.recSearch(scope, new KeyEvaluatorByExpr(expression),v);
        return v.elements();
    }

    public Enumeration search(String path, int scope, String expression) throws InvalidCodeException, NotFoundException, UnableToPerformException{
        Key keyBase; 
        Vector v = new Vector();
        if (path.length() == 0) keyBase = this; else keyBase = this.lookup(path);
        keyBase.recSearch(scope, new KeyEvaluatorByExpr(expression),v);
        return v.elements();
    }

    
	          
	/**
	 * Collects into v the keys in scope that the evaluator accepts. OBJECT tests only this key.
	 * LOCAL selects the direct children, and SUBTREE selects every descendant through a CONNECT BY
	 * that starts at those children, so neither includes the base key. Any other scope value adds
	 * no clause, so every key of the system version is tested.
	 */
	private void recSearch(int scope, KeyEvaluator keyEval,Vector v) throws UnableToPerformException{
		Statement st = null;
		ResultSet rs = null;
		String strQuery;
		// Evaluator failures (OMSException) surface as UnableToPerformException, as SQL errors do.
		try{
			if(scope == Key.SCOPE_OBJECT){
				if(keyEval.evalue(this))
					v.add(this);			
			}else{
				try{
					strQuery = "SELECT * FROM GCOMS_KEY WHERE SYSTEM_VERSION_ID=" +lSystemVersionId;
					switch (scope){
					case Key.SCOPE_LOCAL:
						strQuery = strQuery + " AND KEY_ID_PARENT=" + getKeyId();
						break;
					case Key.SCOPE_SUBTREE:
						strQuery = strQuery + " CONNECT BY PRIOR KEY_ID=KEY_ID_PARENT START WITH KEY_ID_PARENT=" + getKeyId();
						break;
					}
					st = connection.createStatement();
					rs = st.executeQuery(strQuery);
					Key keyBuff;
					while(rs.next()){
						// Each row becomes a full Key, which costs a path query and an attribute
						// query. Null names and codes are stored as "", unlike keys from lookup,
						// which keep null.
						keyBuff = new Key(properties,lSystemVersionId,rs.getLong("KEY_ID"),Key.getStringNoNull(rs.getString("KEY_NAME")),Key.getStringNoNull(rs.getString("COD_KEY")),Key.getStringNoNull(rs.getString("COD_KEY_PARENT")));
						if (keyEval.evalue(keyBuff)) v.add(keyBuff);
					} 
					 
				}
				catch(SQLException e){ throw new UnableToPerformException(e.getMessage()); }
				finally{
					try { if (rs != null) rs.close(); } catch (SQLException e) {}
					try { if (st != null) st.close(); } catch (SQLException e) {}
				}
			}
		}catch(OMSException e){ throw new UnableToPerformException(e.getMessage()); }
	}
	       	
	/**
	 * Deletes the key at a non-empty path; an empty path would name this key and is refused. What
	 * happens to its children and attributes depends on GcomsKey.delete and the schema.
	 */
	public void removeKey(Name path) throws InvalidNameException, NotFoundException, UnableToPerformException{
		if(path.isEmpty()) throw new UnableToPerformException("You cannot delete current key");
		Key key = lookup(path);
		try{
			GcomsKey.read(connection,key.getKeyId()).delete(connection);
		}catch(SQLException e){ throw new UnableToPerformException(e.getMessage()); }
		catch(GcgcCorruptedRegisterException e){ throw new UnableToPerformException(e.getMessage()); }
	}

	/**
	 * Deletes the first key whose full code is this key's code followed by codKey, searching the
	 * whole system version rather than only the children. A code that fails isCodeValid, ""
	 * included, makes the call do nothing.
	 */
	public void removeKey(String codKey) throws NotFoundException, UnableToPerformException{
		if(isCodeValid(codKey)){
			try{
				Vector v;
				String strClauseWhere;
				strClauseWhere = "COD_KEY = '" + getStringNoNull(getCompleteCodKey()) + codKey + "' AND SYSTEM_VERSION_ID = " + lSystemVersionId;
				v = GcomsKey.search(connection, strClauseWhere, null);
				if(v.size() == 0)
				throw new NotFoundException("Code '" + codKey + "' not found at level: '" + strCodKey + "'");
				((GcomsKey) v.firstElement()).delete(connection);
			}catch(SQLException e){ throw new UnableToPerformException(e.getMessage()); }
			catch(GcgcCorruptedRegisterException e){ throw new UnableToPerformException(e.getMessage()); }
		}
	}

	/**
	 * Removes the code from a key whose COD_KEY_PARENT is null or empty, which is a key at the top
	 * of a code chain. The same code is also stripped as a prefix from the codes of the key's
	 * descendants.
	 */
	public void nullifyCode(String codKey) throws InvalidCodeException, NotFoundException, UnableToPerformException{
		Key key = lookup(codKey);
		String strCodKeyParentTmp = key.getCodKeyParent();
		if (strCodKeyParentTmp == null || strCodKeyParentTmp.equals("")){
			String strCodKeyTmp = getCompleteCodKey();
			if (strCodKeyTmp == null){
				strCodKeyTmp = "";
			}
			// The prefix to strip is the target's full code, for example "05" when this key is
			// uncoded and codKey is "05".
			key.recNullifyCode(connection, strCodKeyTmp + codKey);
		}else{
			throw new UnableToPerformException("Only first code in the jerarchy can be nullified");
		}
	}

	/**
	 * Works bottom-up: the children are handled before this key's own row. With prefix "05", a
	 * child "0501" whose parent code is "05" ends with code "01" and parent code "".
	 */
	private void recNullifyCode(Connection connection, String strCodKeyParentTmp) throws UnableToPerformException{	
		String strCodKeyTmp = getCompleteCodKey();
		String strCodKeyParent = getCodKeyParent();
		GcomsKey gcomsKey = null;
		String strClauseWhere = null;
        Vector v;
		try{
			v = GcomsKey.search(connection, "KEY_ID_PARENT = " + lId, null);
			if(v.size() > 0){
				Enumeration enuSons = v.elements();
				while(enuSons.hasMoreElements()){
					GcomsKey gK = (GcomsKey) enuSons.nextElement();
					new Key(properties, gK.getSystemVersionId(),gK.getKeyId(),gK.getKeyName(),gK.getCodKey(),gK.getCodKeyParent()).recNullifyCode(connection, strCodKeyParentTmp);
				}
			}
            strClauseWhere = "KEY_ID = " + lId;
			gcomsKey = (GcomsKey) GcomsKey.search(connection, strClauseWhere, null).firstElement();			
			// Only a null parent code gives a null code. A top key whose parent code is "" loses
			// its whole code by length in the else branch and ends with "" instead.
			if (getCodKeyParent() == null)
				gcomsKey.setNullCodKey();
			else{
				StringBuffer sb = new StringBuffer(strCodKeyTmp);
				// The leading characters are removed by length, without comparing them with the
				// prefix.
				sb.replace(0,strCodKeyParentTmp.length(),"");
				gcomsKey.setCodKey(sb.toString());
				if (strCodKeyParent.startsWith(strCodKeyParentTmp)){
					StringBuffer sb2 = new StringBuffer(strCodKeyParent);
					sb2.replace(0,strCodKeyParentTmp.length(),"");
					gcomsKey.setCodKeyParent(sb2.toString());
				}
			}	
			gcomsKey.update(connection);
		}catch(SQLException e){ throw new UnableToPerformException(e.getMessage()); }
		catch(GcgcCorruptedRegisterException e){ throw new UnableToPerformException(e.getMessage()); }
		catch(NotFoundException e){ throw new UnableToPerformException(e.getMessage()); }
		catch(InvalidNameException e){ throw new UnableToPerformException(e.getMessage()); }

	}	

	/**
	 * Gives a code to an uncoded key and prefixes that code to the codes of its subtree. Every
	 * direct child must already have a code, and codKey must be unused in the version. With codKey
	 * "05", children "01" and "02" become "0501" and "0502".
	 */
	public void unNullifyCode(String codKey) throws InvalidCodeException, InvalidNameException, UnableToPerformException{
		String strCodKeyTmp = getCompleteCodKey();
		if (strCodKeyTmp == null || strCodKeyTmp.equals("")){
			try{
				String strClauseWhere = "KEY_ID_PARENT = " + lId + " AND COD_KEY IS NULL";
				if ((GcomsKey.search(connection, strClauseWhere, null)).size() > 0)
					throw new InvalidCodeException("Son's code must be not null to perform this action");
				if (countCodeOccurrences(codKey) > 0)
					throw new InvalidCodeException("Code '" + codKey + "' already exists in the system");
			}catch(SQLException e){ throw new UnableToPerformException(e.getMessage()); }
			// The old prefix "" matches any non-null code, so recRecode prepends codKey to every
			// coded key in the subtree. The key's own row is then set explicitly, because
			// recRecode skips a null code.
			recRecode(connection,"",codKey);
			try{
				GcomsKey gcomsKey = (GcomsKey) GcomsKey.search(connection, "KEY_ID = " + lId, null).firstElement();
				gcomsKey.setCodKey(codKey);
				gcomsKey.update(connection);
			}catch(SQLException e){ throw new UnableToPerformException(e.getMessage()); }
			catch(GcgcCorruptedRegisterException e){ throw new UnableToPerformException(e.getMessage()); }
			// Keeps this object in step with the row; other Key objects for the same row keep the
			// old code.
			strCodKey = codKey;
		}else{
			throw new InvalidCodeException("Code must be null to perform this action");
		}
	}
		
	/**
	 * Changes the code of the key found by the relative code path to this key's code followed by
	 * codKey, and rewrites the descendants' codes to match. With this key at "01", path "02" and
	 * codKey "05", key "0102" becomes "0105" and its child "010201" becomes "010501".
	 */
	public void recodeKey(String path, String codKey)throws InvalidCodeException, InvalidNameException, NotFoundException, UnableToPerformException {
		if(!isCodeValid(codKey))
			throw new InvalidCodeException("Code: '" +  codKey + "' is invalid");

		String strCodKeyTmp = getCompleteCodKey();
		if (strCodKeyTmp == null) strCodKeyTmp = "";
		Key keyTmp = null;
		String strCodKeyOld;
		String strCodKeyNew;
		keyTmp = lookup(path);
		// An empty path resolves to this key itself, which is refused here.
		if(getKeyId() == keyTmp.getKeyId())
			throw new InvalidCodeException("A key cannot recode itself");
		strCodKeyOld = strCodKeyTmp + path;
		strCodKeyNew = strCodKeyTmp + codKey;
		// A coded target must keep its parent's code as a prefix, and codKey alone may not equal
		// that parent code.
		if (keyTmp.getCodKeyParent() != null){
			if(codKey.equals(keyTmp.getCodKeyParent()))
				throw new InvalidCodeException("Code: '" + codKey + "' is invalid");
			if(!strCodKeyNew.startsWith(keyTmp.getCodKeyParent()))
				throw new InvalidCodeException("Code: '" + codKey + "' is invalid");
		}
			
		try{				
			// This checks only siblings under the same parent; recRecode then checks each
			// rewritten code against the whole version.
			String strClauseWhere = "KEY_ID_PARENT = " + keyTmp.getKeyIdParent() + " AND COD_KEY = '" + strCodKeyNew + "'";
			if (GcomsKey.search(connection, strClauseWhere, null).size() > 0)
				throw new InvalidCodeException("Code exists currently in that namespace");
		}catch(SQLException e){ throw new UnableToPerformException(e.getMessage()); }
				  
		keyTmp.recRecode( connection, strCodKeyOld, strCodKeyNew);
	}
	
	/**
	 * Rewrites codes in this key's subtree top-down. Where a key's code starts with
	 * strCodKeyParentOld, that prefix is replaced by strCodKeyParentNew, and a non-null parent
	 * code that also starts with the old prefix is rewritten the same way. The children are
	 * visited whether or not this key changed.
	 */
	private void recRecode(Connection connection, String strCodKeyParentOld, String strCodKeyParentNew) throws InvalidCodeException, InvalidNameException, UnableToPerformException{
		String strCodKeyTmp = getCompleteCodKey();
		String strCodKeyParent = getCodKeyParent();
		GcomsKey gcomsKey = null;
		try{
			if(strCodKeyTmp != null)
				if(strCodKeyTmp.startsWith(strCodKeyParentOld)){
					gcomsKey = (GcomsKey) GcomsKey.search(connection, "KEY_ID = " + lId, null).firstElement();
					StringBuffer sb = new StringBuffer(strCodKeyTmp);
					sb.replace(0,strCodKeyParentOld.length(),strCodKeyParentNew);
					String strCodKeyNew = sb.toString(); 			
					// An unchanged code would find its own row, so the uniqueness check is skipped
					// for it.
					if(!strCodKeyNew.equals(strCodKeyTmp) && countCodeOccurrences(strCodKeyNew) > 0)
						throw new InvalidCodeException("Code '" + strCodKeyNew + "' already exists in the system"); 
					gcomsKey.setCodKey(strCodKeyNew);
					// When a key is moved, its parent code (for example "01") does not start with
					// the old prefix "0102", so it stays as it is and moveKey sets it afterwards.
					if (!(strCodKeyTmp.equals("")) && (strCodKeyParent != null) && (strCodKeyParent.startsWith(strCodKeyParentOld))){
						StringBuffer sb2 = new StringBuffer(strCodKeyParent);
						sb2.replace(0,strCodKeyParentOld.length(),strCodKeyParentNew);
						gcomsKey.setCodKeyParent(sb2.toString());
					}
					gcomsKey.update(connection);
				}
			Vector v;
	        v = GcomsKey.search(connection, "KEY_ID_PARENT = " + lId, null);
			if(v.size() > 0){
				Enumeration enuSons = v.elements();
				while(enuSons.hasMoreElements()){
					GcomsKey gK = (GcomsKey) enuSons.nextElement();
					new Key(properties, gK.getSystemVersionId(), gK.getKeyId(), gK.getKeyName(), gK.getCodKey(), gK.getCodKeyParent()).recRecode(connection, strCodKeyParentOld, strCodKeyParentNew);
				}
			}
		}catch(SQLException e){ throw new UnableToPerformException(e.getMessage()); }	
        catch(GcgcCorruptedRegisterException e){ throw new UnableToPerformException(e.getMessage()); }
        catch(NotFoundException e){ throw new UnableToPerformException(e.getMessage()); }
	}	

	/**
	 * Replaces the last component of pathSrc with the last component of pathDst. Both paths must
	 * share the same parent path, so "a/b" to "a/c" is allowed and "a/b" to "x/c" is not. The
	 * destination must not exist: a successful lookup throws, and only NotFoundException lets the
	 * rename go ahead. Only KEY_NAME changes; codes, attributes and children stay.
	 */
	public void renameKey(Name pathSrc, Name pathDst) throws InvalidNameException, NotFoundException, UnableToPerformException {
		if(pathSrc.size() >= 1 && pathDst.size() >= 1){ 
			try{
				lookup(pathDst);
				throw new InvalidNameException("Path " + pathDst + " already exists");	
			}catch(NotFoundException e){
				// The prefixes are cast to CompositeName, so both paths must be composite names.
				CompositeName pathParentSrc = (CompositeName) pathSrc.getPrefix( pathSrc.size()-1);
				CompositeName pathParentDst = (CompositeName) pathDst.getPrefix( pathDst.size()-1);
				if(!pathParentSrc.equals(pathParentDst))
					throw new InvalidNameException("Path '" + pathParentSrc.toString() + "' doesn't match path '" + pathParentDst.toString() + "'");
				String newName = pathDst.get(pathDst.size()-1);
				if(newName.length() == 0)
					throw new InvalidNameException("Path '"+ pathParentDst.toString() + "' is not enough for a renaming of key '" + pathParentDst.toString() + "'");  
				Key keySrc = lookup(pathSrc);
				if(getKeyId() == keySrc.getKeyId())
					throw new InvalidNameException("A key cannot rename itself");
				try{
					GcomsKey gcomsKey = ((GcomsKey) GcomsKey.search(connection, "KEY_ID = " + keySrc.getKeyId(), null).firstElement());
					gcomsKey.setKeyName(newName);
					gcomsKey.update(connection);
				}catch(SQLException ex){ throw new UnableToPerformException(ex.getMessage()); }
				catch(GcgcCorruptedRegisterException ex){ throw new UnableToPerformException(ex.getMessage()); }
			}
		}else{
			throw new InvalidNameException("Path cannot be null");
		}	
	}


	/* Atributos */
	private void loadAttributes() throws UnableToPerformException {
		// Replaces the cache with every value row of this key id, read in value-name order and
		// each deserialized into an Attr. If a name repeats, the last row read wins.
		hashAttributes = new Hashtable();
		try{
			String clausula = "KEY_ID = " + lId;
			Vector v = GcomsValue.search(connection, clausula,"value_name");
			GcomsValue value;
			Attr attr;
			int i = 0;int n = v.size();

			while(i < n){
				value = (GcomsValue)v.get(i);
				attr = new Attr(value.getValueName());
				attr.deserializeValues(value.getValueData());
				hashAttributes.put(value.getValueName() , attr);
				i++;
			}
		}catch(SQLException e){ throw new UnableToPerformException(e.getMessage()); }

	}	
		
	
	        
     //Este metodo muestra todos los valores correspondientes al Key actual
    public Enumeration getAttributes() throws UnableToPerformException{
        // Enumerates the cached attributes. Changes made through another Key object for the same
        // row are not seen here until a new Key is built.
        return hashAttributes.elements();
    }


	public Attr getAttribute(String attrId) throws NotFoundException, UnableToPerformException{
		Attr attr = (Attr) hashAttributes.get(attrId);
        if (attr == null) throw new NotFoundException();
		return attr;
	}
	
    /**
     * Si el nombre posee caracteres invalidos tira un excepcion
     * Si values es null tira una excepcion
     */
  	public Attr createAttr(String name, String values[]) throws InvalidNameException, InvalidValueException, UnableToPerformException{
		// Checks run in this order: null values are rejected first, the name is validated after
		// the record is prepared, and the duplicate test consults only the cache loaded at
		// construction. On success the row is inserted and the cache updated.
		GcomsValue gcomsValue = new GcomsValue();

		if(values == null) throw new InvalidValueException("Null values are not allowed"); 
	  	gcomsValue.setCreateDate(new Date(System.currentTimeMillis()));   
      	gcomsValue.setUpdateDate(new Date(System.currentTimeMillis()));
		gcomsValue.setUpdateUser((String) properties.get(Key.UPDATE_USER));
      	gcomsValue.setUpdateProgram((String) properties.get(Key.UPDATE_PROGRAM));
		long lSystemVersionIdTmp = retrieveSystemVersionId(properties); 

		gcomsValue.setValueName(name); 
		Attr attr = new Attr(name,values);
		gcomsValue.setValueData(attr.serializeValues());

		gcomsValue.setKeyId(lId);
		gcomsValue.setSystemVersionId(lSystemVersionIdTmp);

		if(!isNameValid(name)) throw new InvalidNameException("Name '" + name + "' invalid");
			
		try{				
			if(existsAttributeInKey(name)) throw new InvalidNameException("Attr '" + name + "' already exists in key '" + strName + "'"); 
			gcomsValue.newId();
	        gcomsValue.insert(connection);
			hashAttributes.put(name,attr);			
			gcomsValue.getKeyId();
			return attr;
		}catch(SQLException e){ throw new UnableToPerformException(e.getMessage()); }
	}
	
 	public Attr modifyAttr(String name, String values[]) throws NotFoundException, UnableToPerformException{
		Attr attr = new Attr(name,values);
		GcomsValue gcomsValue = new GcomsValue();
		try{
			// The row is found in the database rather than in the cache, so an attribute missing
			// from the cache can still be modified and is then added to it.
			Vector v = GcomsValue.search(connection, "KEY_ID = " + lId + " AND VALUE_NAME = '" + escapeSql(name) + "'", null);
			if(v.size() == 0) throw new NotFoundException(); 
	        gcomsValue = (GcomsValue) v.firstElement();
			gcomsValue.setValueData(attr.serializeValues());
			gcomsValue.update(connection); 
			hashAttributes.put(name, attr);
			return attr;
		}
		catch(SQLException e){ throw new UnableToPerformException(e.getMessage()); }
		catch(GcgcCorruptedRegisterException e){ throw new UnableToPerformException(e.getMessage()); }
	}

     public void removeAttr(String name) throws NotFoundException, UnableToPerformException{
		GcomsValue gcomsValue;
		try{
			Vector v = GcomsValue.search(connection, "KEY_ID = " + lId + " AND VALUE_NAME = '" + escapeSql(name) + "'", null);
			// Only the first matching row is deleted, and the cache entry is removed after the
			// delete succeeds.
			if(v.size() == 0) throw new NotFoundException();
	        gcomsValue = (GcomsValue) v.firstElement();
			gcomsValue.delete(connection);
			hashAttributes.remove(name);
		}
		catch(SQLException e){ throw new UnableToPerformException(e.getMessage()); }
		catch(GcgcCorruptedRegisterException e){ throw new UnableToPerformException(e.getMessage()); }
	}


	/**
	 * A name must start with a letter and may contain letters, digits, space characters, '.', '_'
	 * and '-'. "Key 1" passes, while "1Key" and "" fail. '/' is not allowed, so a valid name never
	 * splits into several path components.
	 */
	protected static boolean isNameValid(String name){
		boolean blnRes = false;
		if(name != null && name.length() > 0){
			if (Character.isLetter(name.charAt(0))){
				int i;
				boolean blnValid = true;
				char ch;
				int n = name.length();
				for(i = 0; (i < n)&&(blnValid); i++){   
					ch = name.charAt(i);
					blnValid = (Character.isLetterOrDigit(ch)) || (Character.isSpaceChar(ch)) || (ch == '.') || (ch == '_') || (ch == '-');
				}
				blnRes = blnValid;	
			}
		}
		return blnRes; 
	}

	/**
	 * A code must be non-empty and may use letters, digits, '.', '_' and '-', with no spaces and
	 * no rule for the first character. "01.A" passes and "0 1" fails.
	 */
	protected boolean isCodeValid(String code){
		boolean blnRes = false;
		if(code != null && code.length() > 0){
			int i;
			boolean blnValid = true;
			char ch;
			int n = code.length();
			for(i = 0; (i < n)&&(blnValid); i++){
				ch = code.charAt(i);
				blnValid = (Character.isLetterOrDigit(ch)) || (ch == '.') || (ch == '_') || (ch == '-');
			}
			blnRes = blnValid;
		}
		return blnRes;
	}
	
	/**
	 * Looks among the direct children of this key for an exact name, across all system versions.
	 */
	protected boolean existsNameInNamespace(String name) throws UnableToPerformException{
		try{
			Vector v = GcomsKey.search(connection, "KEY_ID_PARENT = " + lId + " AND KEY_NAME = '" + escapeSql(name) + "'", null);
			return (v.size() > 0);
		}catch(SQLException e){ throw new UnableToPerformException(e.getMessage()); }	
	}

    /**
     * Counts the keys with this full code in the system version named by the properties, and also
     * stores that version id in lSystemVersionId.
     */
    protected int countCodeOccurrences(String codKey) throws InvalidNameException, UnableToPerformException{
		try{
			Long lSystemVersionIdTmp = new Long(retrieveSystemVersionId(properties));
			lSystemVersionId = lSystemVersionIdTmp.longValue();
			Vector v = GcomsKey.search(connection, "COD_KEY = '" + escapeSql(codKey) + "'" + " AND SYSTEM_VERSION_ID = " + lSystemVersionIdTmp.toString(), null);
			return v.size();
		}catch(SQLException e){ throw new UnableToPerformException(e.getMessage()); }	
    }
	
	protected boolean existsAttributeInKey(String name) throws UnableToPerformException{
		return hashAttributes.containsKey(name);
	}
	

	/**
	 * Needs exactly one row for the SYSTEM and VERSION properties; none or several raise
	 * InvalidNameException. An SQL failure is reported with a fixed message that leaves out the
	 * driver's message.
	 */
	protected static long retrieveSystemVersionId(Hashtable hashProperties) throws InvalidNameException, UnableToPerformException{
		String strSystemName = (String) hashProperties.get(Key.SYSTEM);
        String strVersion = (String) hashProperties.get(Key.VERSION);
        Connection connection = (Connection) hashProperties.get(Key.CONNECTION);
		try{
			Vector v = GcomsSystemVersion.search(connection, "SYSTEM_NAME = '" + escapeSql(strSystemName) + "' AND VERSION = '" + escapeSql(strVersion) + "'", null);
			if(v.size() == 0) throw new InvalidNameException("Invalid System '" + strSystemName + "', Version '" + strVersion + "'");
			if(v.size() > 1) throw new InvalidNameException("Ambiguous System '" + strSystemName + "', Version '" + strVersion + "'");
			return ((GcomsSystemVersion) v.firstElement()).getSystemVersionId();
	  	}catch(SQLException e ){throw new UnableToPerformException("Failed to retrieve System '" + strSystemName + "', Version '" + strVersion + "'"); }
	}

	/**
	 * A parent id of 0 is treated as no parent and gives null.
	 */
	private Key getParent() throws UnableToPerformException{
		long keyIdParent = getKeyIdParent();
		Key keyParent = null;
		if(keyIdParent == 0) keyParent = (Key) null;
		else{
			try{
				GcomsKey gcomsKey = GcomsKey.read((Connection) properties.get(CONNECTION), keyIdParent);
				keyParent = new Key(properties, lSystemVersionId, gcomsKey.getKeyId(), gcomsKey.getKeyName(), gcomsKey.getCodKey(), gcomsKey.getCodKeyParent());
			}catch(SQLException e){ throw new UnableToPerformException(); }
			catch (NotFoundException e){ throw new UnableToPerformException(e.getMessage()); }
			catch(InvalidNameException e){ throw new UnableToPerformException(e.getMessage()); }
		}
		return keyParent;	
	}

	public String pwd(){
		return strAbsolutePath;
	}
	      
	/**
	 * For keyBase "a/b" and this key "a/b/c/d" it returns "c/d"; the +1 drops the separator, so
	 * this key must lie below keyBase. When both are the same key, it returns the name rather than
	 * "".
	 */
	public String pwdRel(Key keyBase){  
		return (getKeyId() == keyBase.getKeyId())? getKeyName(): pwd().substring(keyBase.pwd().length() + 1);
	}

	public String codeRel(Key keyBase){	
		// With base "01" and this key "0102", it returns "02". A null code counts as "".
		return getStringNoNull(getCompleteCodKey()).substring(getStringNoNull(keyBase.getCompleteCodKey()).length());
	}

	public String toString(){
		return "Key " + strName + "(" + strCodKey + ")";
	}
}
