package isf.xml;

import isf.util.PathTokenizer;

/**
 * This class is a basic implementation of the interface
 * 'IXPath'.
 */
class XPathBasicImpl implements IXPath {

	private Token[] tokens;

	/**
	 * Splitting is delegated to PathTokenizer with '/' as separator; each piece becomes one Token,
	 * in order.
	 */
	public XPathBasicImpl(String strPath) {
		PathTokenizer pathTokenizer =
			new PathTokenizer(strPath, String.valueOf('/'));
		int nbTokens = pathTokenizer.countTokens();
		tokens = new Token[nbTokens];
		for (int i = 0; i < nbTokens; i++)
			tokens[i] = new Token(pathTokenizer.nextToken());
	}

	public int length() {
		return tokens.length;
	}

	public Token get(int nNumber) {
		return tokens[nNumber];
	}

	/**
	 * Token objects from xpathNew are shared, not copied, so later changes to them show in both paths.
	 */
	public void add(IXPath xpathNew) {
		int alen = xpathNew.length();
		int tlen = tokens.length;
		Token[] newTok = new Token[alen + tlen];
		System.arraycopy(tokens, 0, newTok, 0, tlen);
		for (int i = 0; i < alen; i++)
			newTok[i + tlen] = xpathNew.get(i);
		tokens = newTok;

	}

	/**
	 * Each append allocates a new array one longer, so building a path token by token copies
	 * quadratically.
	 */
	public void add(String strNew) {
		int tlen = tokens.length;
		Token[] newTok = new Token[tlen + 1];
		System.arraycopy(tokens, 0, newTok, 0, tlen);
		newTok[tlen] = new Token(strNew);
		tokens = newTok;
	}

	/**
	 * Tokens are joined with '/' and no trailing separator, e.g. tokens a and b give "a/b".
	 */
	public String toString() {
		String res = "";
		int tlen = tokens.length;
		String sep = String.valueOf('/');
		for (int i = 0; i < tlen; i++) {
			res += tokens[i].getText();
			if (i < tlen - 1)
				res += sep;
		}
		return res;
	}

}
