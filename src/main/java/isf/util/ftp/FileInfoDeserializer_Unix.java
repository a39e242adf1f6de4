package isf.util.ftp;

import isf.util.PatternTokenizer;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.io.File;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Implementa um "deserializador" de informações sobre arquivos como as que são retornadas na listagem de diretórios
 * remotos (LIST) em diversos servidores FTP Unix. Imaginando que algumas linhas
 * retornadas pelo comando do FTP <code>LIST</code> sejam
 * <pre>
 * drwxrwxr-x  02  usuario  users  4096  Aug 23 08:38  dir1
 * -rwxrwxr-x  02  usuario  users   128  Sep  1 11:04  script.sh
 * </pre>
 * as partes envolvidas são:
 * <table BORDER CELLSPACING=1 CELLPADDING=4 WIDTH="100%">
 * <tr><th>Índice</th><th>Significado</th></tr>
 * <tr><td>0</td><td>Atributos: diretório, leitura, escrita</td></tr>
 * <tr><td>1</td><td>Contador de referências</td></tr>
 * <tr><td>2</td><td>Dono do arquivo</td></tr>
 * <tr><td>3</td><td>Grupo do arquivo</td></tr>
 * <tr><td>4</td><td>Tamanho do arquivo</td></tr>
 * <tr><td>5</td><td>Data/hora do arquivo</td></tr>
 * <tr><td>6</td><td>Nome do arquivo</td></tr>
 * </table>
 *
 * Os campos são separados por espaços e lidos da esquerda para a direita. O último bloco do formato recebe todo o
 * restante da linha, por isso o nome do arquivo deve ser o último. Um campo que não se usa é associado ao bloco
 * <code>ignore</code>.
 * <p>
 * O formato padrão é declarado numa propriedade. Por exemplo:
 * <br><br>
 * <code>
 * format_default =
 * {attrs,13}{ignore,2}{ignore,9}{ignore,9}{size,8}{last_date,13}{name}
 * </code>
 * <p>
 * Os caracteres podem ter o caractere \ como <i>escape</i>.
 * <p>
 * As datas são interpretadas por objetos da clase <code>SimpleDateFormat</code>, cujos padrões são lidos do arquivo
 * de propriedades <code>date_formats</code> e testados na ordem das chaves.
 * 
 */
public class FileInfoDeserializer_Unix implements IFileInfoDeserializer {

	/**
	 * Nome do bloco contendo o nome do arquivo.
	 */
	public static final String BLOCK_NAME = "name";
	/**
	 * Nome do bloco contendo o tamanho do arquivo.
	 */
	public static final String BLOCK_SIZE = "size";
	/**
	 * Nome do bloco contendo a data e hora de criação do arquivo.
	 */
	public static final String BLOCK_FIRST_DATE = "first_date";
	/**
	 * Nome do bloco contendo a data e hora de última modificação do arquivo.
	 */
	public static final String BLOCK_LAST_DATE = "last_date";
	/**
	 * Nome do bloco contendo os atributos do arquivo: tipo (arquivo/diretório), leitura, escrita.
	 */
	public static final String BLOCK_ATTRS = "attrs";
	/**
	 * Nome do bloco contendo o 'dono' do arquivo.
	 */
	public static final String BLOCK_OWNER = "owner";
	/**
	 * Nome do bloco a ser ignorado
	 */
	public static final String BLOCK_IGNORE = "ignore";
	/**
	 * Nome da propriedade contendo os formatos de data reconhecidos por objetos <code>SimpleDateFormat</code>.
	 * Ela contém a chave associada a uma lista de <i>padrões</i> (strings formatados) para data e hora.
	 * Estes padrões são necessários para objetos <code>SimpleDateFormat</code>.
	 */
	public static final String PROP_DATE_FORMATS_NAME = "date_formats";

	/**
	 * Defaults used when the class properties file is missing or lacks a key. The language
	 * defaults to the JVM's own.
	 */
	private static final PropertyInfo[] PROPERTIES_INFO = new PropertyInfo[]
	{
		// Propriedades
		new PropertyInfo_String("format_default",
			"{attrs,13}{ignore,2}{ignore,9}{ignore,9}{size,8}{last_date,13}{name}"),
		new PropertyInfo_String("locale_language", Locale.getDefault().getLanguage()),
	};

	/**
	 * Formato padrão de informação sobre arquivos: ( attrs | n de referências | owner | group | size | last date | name )
	 */
	private String strFormatDefault;
	/**
	 * Possíveis formatos de data. Cada formato é testado em ordem até que um consiga interpretar o texto
	 * da data.
	 */
	private SimpleDateFormat[] dateFormats;
	/**
	 * Only the block names from the format, in order; widths are dropped.
	 */
	private final String[] blocks;

	/**
	 * loadProperties must run first, because a null format falls back to strFormatDefault, which
	 * it sets.
	 */
	public FileInfoDeserializer_Unix(String strFormat) throws ParseFormatException {
		loadProperties();
		if (strFormat == null)
			strFormat = strFormatDefault;
		blocks = parseFormat(strFormat);
	}

	public FileInfoDeserializer_Unix() throws ParseFormatException {
		this(null);
	}

	private void loadProperties() {
		URL urlProperties = PropertiesHelper.getTypicalPropertiesURL(FileInfoDeserializer_Unix.class);
		Properties p = null;
		try {
			// If this file is missing, p stays null and is passed on as is; the error is only
			// logged.
			p = PropertiesLoader.getInstance().getProperties(urlProperties);
		}
		catch (ResourceFileNotFound ex) {
			Log.getInstance().error(
				"Can't read properties file for URL '" +
					urlProperties +
					"'; using default values when set");
		}
		Object[] objProps = PropertiesHelper.getAllValues(p, PROPERTIES_INFO);
		int i = 0;
		strFormatDefault = (String)objProps[i++];
		// Combines the configured language with the JVM default country.
		Locale currentLocale = new Locale((String)objProps[i++], Locale.getDefault().getCountry());

		urlProperties = PropertiesHelper.getTypicalPropertiesURL(FileInfoDeserializer_Unix.class,
			PROP_DATE_FORMATS_NAME);
		// Not inside the try, so a missing date_formats file is not caught here and leaves the
		// constructor.
		p = PropertiesLoader.getInstance().getProperties(urlProperties);
		// Ordena
		Map map = new TreeMap(p);
		dateFormats = new SimpleDateFormat[map.size()];
		i = 0;
		for (Iterator it = map.entrySet().iterator(); it.hasNext(); i++) {
			Map.Entry me = (Map.Entry)it.next();
			dateFormats[i] = new SimpleDateFormat((String)me.getValue(), currentLocale);
		}
	}

	public SimpleDateFormat[] getDateFormats() {
		return dateFormats;
	}

	public void setDateFormats(SimpleDateFormat[] dateFormats) {
		this.dateFormats = dateFormats;
	}

	/**
	 * Any width in the format, as in {attrs,13}, is not kept. Fields are split by spaces and dates
	 * by pattern length instead.
	 */
	private String[] parseFormat(String strFormat) throws ParseFormatException {
		// Somente os nomes dos blocos são usados
		PatternTokenizer tokenizer = new PatternTokenizer(strFormat, "{", "}", '\\', false);
		int nTokens = tokenizer.countTokens();
		String[] sa = new String[nTokens];
		try {
			for (int i = 0; i < nTokens; i++) {
				sa[i] = new FormatBlock(tokenizer.nextToken().strVariable).name;
			}
		}
		catch (NumberFormatException ex) {
			throw new ParseFormatException(ex.getMessage());
		}

		return sa;
	}

	/**
	 * file is never reset between lines. Lines that fail before any line has parsed are skipped,
	 * such as a "total 12" header whose empty size field fails. After one line parses, any later
	 * failure propagates. "." and ".." count as parsed lines, even though they are left out of the
	 * result.
	 */
	public File[] deserializeArray(String[] faInfo, IFTPClient fc, String directoryPath) throws FileInfoFormatException {
		int nItems = faInfo.length;
		List liRet = new ArrayList(nItems);
		File file = null;

		for (int j = 0; j < nItems; j++) {
			try {
				file = deserialize(faInfo[j], fc, directoryPath);
				if (!isSpecialEntry(file.getName()))
					liRet.add(file);
			}
			catch (FileInfoFormatException ex) {
				if (file != null) // Erro após alguma linha válida: propaga
					throw ex;
				//else a linha é ignorada
			}
		}
		return (File[])liRet.toArray(new File[0]);
	}

	protected boolean isSpecialEntry(String entryName) {
		return (entryName.equals(".") || entryName.equals(".."));
	}

	/**
	 * {@inheritDoc}
	 */
	public File deserialize(String strFileInfo, IFTPClient fc, String directoryPath) throws FileInfoFormatException {
		// Blocks are read in format order. A block name repeated later overwrites the earlier
		// value, and an unknown name consumes one word. Without a name block, the line is
		// rejected.
		FTPFile file = null;
		// Complicado deduzir o tipo de data, porque esse tipo depende de qdo o arquivo foi modificado
		int strLen = strFileInfo.length();

		// Dados necessários
		String strName = null;
		long size = 0;
		long lastDate = 0;
		boolean bRead = false;
		boolean bWrite = false;
		boolean bDirectory = false;
		boolean bFile = false;
		boolean bHidden = false;

		boolean[] ba = null;
		WordTokenizer tokenizer = new WordTokenizer(strFileInfo);
		String strBlock;
		long lDate;
		int i;
		for (i = 0; i < blocks.length; i++) {
			strBlock = blocks[i];
			// Dates contain spaces, as in "Aug 23 08:38", so they are read by pattern length and
			// not as a single word.
			if (strBlock.equals(BLOCK_FIRST_DATE) || strBlock.equals(BLOCK_LAST_DATE)) { // Time
				lDate = parseDate(tokenizer);
				if (strBlock.equals(BLOCK_FIRST_DATE)) {
					// não utilizado
				}
				else if (strBlock.equals(BLOCK_LAST_DATE)) {
					lastDate = lDate;
				}
			}
			else {
				// O último bloco recebe o restante da linha
				String strWord = i == blocks.length - 1 ? tokenizer.getRemaining() : tokenizer.getNextWord();
				if (strBlock.equals(BLOCK_NAME)) { // Nome do arquivo
					strName = strWord;
				}
				else if (strBlock.equals(BLOCK_SIZE)) {
					try {
						size = Long.parseLong(strWord);
					}
					catch (NumberFormatException ex) {
						throw new FileInfoFormatException(
							"Wrong size value: '" +
								ex.getMessage() +
								"' in line '" +
								strFileInfo +
								"'");
					}
				}
				else if (strBlock.equals(BLOCK_ATTRS)) {
					// The indexes follow getAttrs order: read, write, directory, file, hidden.
					ba = getAttrs(strWord);
					int ind = 0;
					bRead = ba[ind++];
					bWrite = ba[ind++];
					bDirectory = ba[ind++];
					bFile = ba[ind++];
					bHidden = ba[ind++];
				}
				else if (strBlock.equals(BLOCK_OWNER)) { // Dono do arquivo
					// não utilizado
				}
				else if (strBlock.equals(BLOCK_IGNORE)) {
					// ignorado
				}
			}
		}

		if (strName == null)
			throw new FileInfoFormatException("Wrong file name: " + strFileInfo);

		// Cria o arquivo
		file =
			new FTPFile(
				fc,
				directoryPath,
				strName,
				size,
				lastDate,
				bRead,
				bWrite,
				bDirectory,
				bFile,
				bHidden);

		return file;
	}

	/**
	 * Retorna a data em milisegundos a partir do epoch.
	 */
	protected long parseDate(WordTokenizer tokenizer) throws FileInfoFormatException {
		// Each pattern is matched against exactly as many characters as the pattern has, starting
		// at the current position. The pointer moves only on success, so a failed pattern consumes
		// nothing. For "MMM dd HH:mm" (12 chars), "Aug 23 08:38" parses. With no year in the
		// pattern, SimpleDateFormat sets 1970. With no patterns at all, the message reports
		// 'null'.
		Date date = null;
		String strPattern;
		String strText = null;
		int len;

		for (int i = 0; date == null && i < dateFormats.length; i++) {
			SimpleDateFormat df = dateFormats[i];
			strPattern = df.toPattern();
			len = strPattern.length();
			try {
				strText = tokenizer.getNextWord(len);
				date = df.parse(strText);
				tokenizer.incPointer(len);
			}
			catch (ParseException ex) {
			}
			catch (StringIndexOutOfBoundsException ex) {
			}
		}
		if (date != null)
			return date.getTime();
		else
			throw new FileInfoFormatException(
				"Unparseable date '" +
					strText +
					"'");
	}

	/**
	 * Retorna os atributos na ordem: leitura, escrita, diretório, arquivo, oculto.
	 */
	protected boolean[] getAttrs(String strAttrs) {
		// Only the first three characters are read: type, owner read and owner write. For
		// "drwxr-xr-x" that gives read, write and directory. Any type other than 'd', such as 'l',
		// counts as a file. An empty string leaves all five false.
		boolean[] bRet = new boolean[5];
		int len = strAttrs.length();
		int i = 0;
		char cType;

		if (len > i) {
			cType = strAttrs.charAt(i++);
			bRet[2] = cType == 'd';
			bRet[3] = cType != 'd';
			bRet[4] = cType == 'h';
			if (len > i) {
				char cRead = strAttrs.charAt(i++);
				bRet[0] = cRead == 'r';
				if (len > i) {
					char cWrite = strAttrs.charAt(i++);
					bRet[1] = cWrite == 'w';
				}
			}
		}

		return bRet;
	}

	/**
	 * Words are separated only by the space character; tabs are part of a word.
	 */
	private class WordTokenizer {

		private String strLine;
		private int p;

		public WordTokenizer(String strLine) {
			super();
			this.strLine = strLine;
			p = 0;
		}

		/**
		 * Skips the run of spaces after the word, so p is left at the next word. A leading space
		 * at p yields an empty word.
		 */
		public String getNextWord() {
			int init = p;
			int finit;
			int len = strLine.length();

			while (p < len && strLine.charAt(p) != ' ')
				++p;
			finit = p;
			if (p < len)
				nextNoBlank();
			return strLine.substring(init, finit).trim();
		}

		private void nextNoBlank() {
			int len = strLine.length();

			while (p < len && strLine.charAt(p) == ' ')
				++p;
		}

		/**
		 * Does not move the pointer; incPointer must follow once the text is accepted.
		 */
		public String getNextWord(int n) {
			return strLine.substring(p, p + n);
		}

		public String getRemaining() {
			return strLine.substring(p);
		}

		public void incPointer(int n) {
			p += n;
			nextNoBlank();
		}
	}
}
