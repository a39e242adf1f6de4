package isf.util.ftp;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Implementation of the File abstraction for FTP objects
  * Used because otherways, there's no clean way to represent an FTP file (big problems with paths using Strings)
  * 
  * Equality (equals) is true if the name and size are equal
  * Comparing is done by filename
  */
class FTPFile
extends File
{
	// 'new FTPFile(null, strFileName, ...)' pattern not supported
	private final IFTPClient	ftpClient;

	/**
	 * Fixed from the listing that created this object. Only strName changes later, after a
	 * successful renameTo.
	 */
	private final String	strParent;
	private final boolean	bCanRead;
	private final boolean	bCanWrite;
	private final boolean	bIsDirectory;
	private final boolean	bIsFile;
	private final boolean	bIsHidden;
	private String					strName;
	private final long					lLastModified;
	private final long					lSize;
	
	/** Note: size is always in bytes
	  */
	protected FTPFile(final IFTPClient ftp
			, final String strParent
			, final String strName
			, final long	lSize
			, final long	lLastModified
			, final boolean bCanRead
			, final boolean bCanWrite
			, final boolean bIsDirectory
			, final boolean bIsFile
			, final boolean bIsHidden)
	{
        // The local File path is built from parent and name, but most accessors below return the
        // stored remote values instead.
        super(strParent, strName);
		this.strName = strName;
		this.strParent = strParent;
		this.ftpClient = ftp;
		
		this.lSize = lSize;
		this.lLastModified = lLastModified;
		this.bCanRead = bCanRead;
		this.bCanWrite = bCanWrite;
		this.bIsDirectory = bIsDirectory;
		this.bIsFile = bIsFile;
		this.bIsHidden = bIsHidden;
	}
	
	//	a readable output
	public String toString() {
		// Mimics an ls -l line, e.g. "-rw-------   ? ?        ?           1234 Jan 05 03:07
		// a.txt". Only owner read and write are known.
		StringBuffer sb = new StringBuffer(55 + getName().length());
		sb.append(isDirectory() ? 'd' : '-');
		// r?
		sb
			.append(canRead() ? 'r' : '-');
		// w?
		sb
			.append(canWrite() ? 'w' : '-');
		// x?
		sb
			.append('-');
		
		sb.append("---"); // group perms
		sb.append("---"); // other perms
		
		sb.append("   ?"); // number links
		sb.append(' ');
		sb.append("?       "); //u id
		sb.append(' ');
		sb.append("?       "); // group id
		sb.append(' ');
		String strLength = Long.toString(length()); //	length (in bytes), padded to 7 characters
		// Sizes longer than 7 digits are kept whole, not cut.
		while(strLength.length() < 7)
			strLength = " " + strLength;
		sb.append(strLength); // the length, without decimal digits
		
		sb.append(' ');
		// hh is a 12-hour clock and no AM/PM marker is printed.
		String strLastModified = new SimpleDateFormat("MMM dd hh:mm").format(new Date(lastModified()));
		sb.append(Character.toUpperCase(strLastModified.charAt(0))).append(strLastModified.substring(1)); // date
		
		sb.append(' ');
		sb.append(getName());

		return sb.toString();
	}

	/** Interface implementation
	  */
	public int compareTo(File file) {
		// Same name with different sizes also gives 0, from the name comparison.
		return equals(file) ? 0 : getName().compareTo(file.getName());
	}

	/** Equality is given by the name and size only
	  */
	public boolean equals(Object ob) {
		boolean bEquals = false;
		
		if(ob instanceof File) {
			File ff = (File)ob;
			// Any File may match, including a local one with the same name and length.
			bEquals = getName().equals(ff.getName()) && length() == ff.length();
		}
	    
	    return bEquals;
	}
	
	// get filename
	public String getName() {
		return strName;
	}
	
	public long length() {
		return lSize;
	}
	
	public String getParent() {
		return strParent;
	}
	
    public boolean isAbsolute()   {
		return false;
	}
	
    public String getCanonicalPath() throws IOException {
		// Remote paths always use '/'. Parent "/pub" and name "docs" give "/pub/docs".
		return strParent + "/" + strName;
	}
    
	/**
	 * List contents of a directory, filtered by the given filter
	 * @param filter name filter, or null for all entries
	 * @return the accepted names, or null on an I/O error
	 */
	public String[] list(FilenameFilter filter) {
		String[] ret = null;

		try {
			String[] aFiles;
			// remember where we were currently located and restore.
			synchronized(ftpClient)
			{
				// The remote working directory is shared by every FTPFile on this client. The lock
				// keeps each change-list-restore sequence from interleaving. If a step throws, the
				// directory is still restored and null is returned.
				String	strCurrentPath = ftpClient.getCurrentPath();

				try {
					ftpClient.setCurrentPath(getCanonicalPath());	// go to where the wildcard should be expanded
					aFiles = ftpClient.listPath();
				} finally {
					ftpClient.setCurrentPath(strCurrentPath);
				}
			}
		  
			List	listRet = new ArrayList(aFiles.length);

			for(int x=0; x<aFiles.length; x++)
			{
				String	str = aFiles[x];

				if (filter==null || filter.accept(this, str)) listRet.add(str);
			}

			ret = (String[]) listRet.toArray(new String[0]);
		} catch(IOException ioe) {
		}
		
		return ret;
	}
	
	//	list files: without filter
	public String[]	list()
	{
		return list(null);
	}
	
    public boolean delete()  {
		boolean bSuccess = false;

		try
		{
			synchronized(ftpClient)
			{
				String	strCurrentPath = ftpClient.getCurrentPath();

				ftpClient.setCurrentPath(strParent);	// go to the argument path

				try {
					// choose delete or removedir, depending on type
					if (isDirectory()) ftpClient.removeDir(strName);
					else ftpClient.delete(strName);
				} finally {
					ftpClient.setCurrentPath(strCurrentPath);
				}
			}
			
			// if no exception was thrown, then success
			bSuccess = true;
		} catch(IOException ioe) {
		}

        return bSuccess;
	}
	
    public String getPath()  {
		// Returns the parent path only, not including the name.
		return strParent;
	}
	
    public File getCanonicalFile() throws IOException  {
		return this;
	}
	
    public URL toURL() throws MalformedURLException   {
		throw new MalformedURLException("Not implemented");
	}
	
    public boolean exists() {
		boolean bSuccess = false;

		try
		{
			// directly ask the 'nlst' where the element should be
			synchronized(ftpClient)
			{
				String	strCurrentPath = ftpClient.getCurrentPath();

				try {
					ftpClient.setCurrentPath(strParent);	// go to the argument path
					if (isDirectory()) {
						// A directory exists when it can be entered.
						ftpClient.setCurrentPath(getCanonicalPath());
						bSuccess = true;
					} else {
						// True only when NLST for the name returns exactly one line.
						bSuccess = ftpClient.listPath(strName).length == 1;
					}
				} finally {
					ftpClient.setCurrentPath(strCurrentPath);
				}
			}
		} catch(IOException ioe)
		{
		}
		
		return bSuccess;
	}
	
	public String getAbsolutePath()   {
        return strParent;
	}
	
    public File getParentFile()  {
		throw new RuntimeException("Not implemented");
	}
	
    public File getAbsoluteFile()  {
        return this;
	}
	
	//	permission checks
    public boolean canRead()   {
		return bCanRead;
	}
	
    public boolean canWrite()  {
		return bCanWrite;
	}
	
    public boolean isDirectory()   {
		return bIsDirectory;
	}
	

    public boolean isFile()    {
		return bIsFile;
	}
	
    public boolean isHidden()  {
		return bIsHidden;
	}
	
    public long lastModified()  {
		return lLastModified;
	}
	
    public boolean setLastModified(long time) {
		// not supported
		return false;
	}
	
    public boolean createNewFile() throws IOException   {
		// check whether already exists
		boolean bSuccess = !exists();

		// The upload goes to strName under strParent, where exists() looked.
		if (bSuccess) {
			// upload an empty little file to the server
			synchronized(ftpClient)
			{
				String	strCurrentPath = ftpClient.getCurrentPath();

				ftpClient.setCurrentPath(strParent);	// go to the argument path
				try {
					ftpClient.put(strName, new ByteArrayInputStream(new byte[0]));
				} finally {
					ftpClient.setCurrentPath(strCurrentPath);
				}
			}
		}

        return bSuccess;
	}
	
    public void deleteOnExit()   {
		throw new RuntimeException("Not implemented");
	}
	
	//	other list files
    public File[] listFiles() {
		return listFiles((FilenameFilter)null);
	}
	
	/**
	 * List contents of a directory, filtered by the given filter
	 * @param filter name filter, or null for all entries
	 * @return the accepted files, or null on an I/O error
	 */
	public File[] listFiles(FilenameFilter filter) {
		File[] ret = null;

		try {
			File[] aFiles;
			// remember where we were currently located and restore.
			synchronized(ftpClient)
			{
				String	strCurrentPath = ftpClient.getCurrentPath();

				// Lists the contents of this entry itself, not of its parent.
				try {
					ftpClient.setCurrentPath(getCanonicalPath());	// go to where the wildcard should be expanded
					aFiles = ftpClient.listFilesInPath();
				} finally {
					ftpClient.setCurrentPath(strCurrentPath);
				}
			}
		  
			List	listRet = new ArrayList(aFiles.length);

			for(int x=0; x<aFiles.length; x++)
			{
				File	files = aFiles[x];

				if (filter==null || filter.accept(this, files.getName())) listRet.add(files);
			}

			ret = (File[]) listRet.toArray(new File[0]);
		} catch(IOException ioe) {
		}

		return ret;
	}
	
	public File[] listFiles(FileFilter filter) {
		File[] ret = null;

		try {
			File[] aFiles;
			// remember where we were currently located and restore.
			synchronized(ftpClient)
			{
				String	strCurrentPath = ftpClient.getCurrentPath();

				try {
					ftpClient.setCurrentPath(getCanonicalPath());	// go to where the wildcard should be expanded
					aFiles = ftpClient.listFilesInPath();
				} finally {
					ftpClient.setCurrentPath(strCurrentPath);
				}
			}
		  
			List	listRet = new ArrayList(aFiles.length);

			for(int x=0; x<aFiles.length; x++)
			{
				File	files = aFiles[x];

				if (filter==null || filter.accept(files)) listRet.add(files);
			}

			ret = (File[]) listRet.toArray(new File[0]);
		} catch(IOException ioe) {
		}

		return ret;
	}
	
    public boolean mkdir() {
		boolean bSuccess = false;
		
		try
		{
			synchronized(ftpClient)
			{
				String	strCurrentPath = ftpClient.getCurrentPath();

				ftpClient.setCurrentPath(strParent);	// go to the argument path
				try {
					ftpClient.makeDir(strName);
				} finally {
					ftpClient.setCurrentPath(strCurrentPath);
				}
			}
			
			// if no exception was thrown, then success
			bSuccess = true;
		} catch(IOException ioe) {
		}

        return bSuccess;
	}
	
    public boolean mkdirs()    {
		// Creates only the last level, so strParent must already exist.
		return mkdir();
	}
	
    public boolean renameTo(File ff)  {

		boolean bSuccess = false;

		try
		{
			// uses the rename command
			synchronized(ftpClient)
			{
				String	strCurrentPath = ftpClient.getCurrentPath();

				ftpClient.setCurrentPath(strParent);	// go to the argument path
				// Only the name of ff is used, so the entry stays in the same parent directory.
				try {
					ftpClient.rename(strName, ff.getName());
				} finally {
					ftpClient.setCurrentPath(strCurrentPath);
				}
			}
			
			// if no exception was thrown, then success
			bSuccess = true;
			// Updated only after the server accepted the rename. strParent is unchanged.
			strName = ff.getName();
		} catch(IOException ioe)
		{
		}
		
		return bSuccess;
	}
}
