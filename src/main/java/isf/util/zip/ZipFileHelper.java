package isf.util.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * ZipFileHelper
 */
public class ZipFileHelper
{
    /**
     * constructor.
     */
    private ZipFileHelper()
    {
    }

    /**
     * Make a ZIP file.
     * @param p_zip_file_name Name of zip file.
     * @param p_file_names Name list of File or directory path names to zip.
     * @param p_use_full_path_name True to use the full path name, false otherwise.
     * @exception java.io.FileNotFoundException
     * @exception java.io.IOException
     */
    public static void compress(String p_zip_file_name,String[] p_file_names, boolean p_use_full_path_name) throws FileNotFoundException, IOException
    {
        // Opening the stream creates or truncates the target file before any input name is
        // examined.
        ZipOutputStream l_zo=new ZipOutputStream(new FileOutputStream(p_zip_file_name)); // Output Stream.
        try
        {

        // Each name may be a file or a directory; zipFile walks directories recursively.
        for (int i=0;i<p_file_names.length;i++)
        {
            File l_file=new File(p_file_names[i]); // Reading of file name.
            // In relative mode a directory becomes its own base, so its entry names start with the
            // directory's name. Plain files, and everything in full-path mode, get no base.
            if (l_file.isDirectory()==true && p_use_full_path_name==false)
                zipFile(l_zo,l_file,p_use_full_path_name,l_file.getAbsoluteFile());
            else
                zipFile(l_zo,l_file,p_use_full_path_name,null);
            ; // endif
        } // end for
        }
        finally
        {
            l_zo.close(); // Close Output Stream.
        } // end try
    } // end of function

    /**
     * Uncompress file.
     * @param p_zip_file_name Name of ZIP file.
     * @param p_file_names a File or directory name list to uncompress from ZIP file. Null, for all content.
     * @param p_output_path_name A Directory to uncompress ZIP file path name.
     * @exception java.io.FileNotFoundException
     * @exception java.io.IOException
     */
    public static void uncompress(String p_zip_file_name,String[] p_file_names, String p_output_path_name) throws FileNotFoundException, IOException
    {
        File l_out_path=new File(p_output_path_name);

        ZipInputStream l_zi=new ZipInputStream(new FileInputStream(p_zip_file_name)); // Input Stream.
        try
        {
        ZipEntry l_ze=null;

        // A null list extracts every entry. Otherwise only entries accepted by checkFileList are
        // written, though every entry is still read past.
        if (p_file_names==null)
            do
            {
                // getNextEntry returns null after the last entry, which ends the loop.
                l_ze=l_zi.getNextEntry();
                if (l_ze!=null)
                    unzipFile(l_zi,l_ze,l_out_path);
                ; //end if
                l_zi.closeEntry();
            }
            while (l_ze!=null);
        else
            do
            {
                l_ze=l_zi.getNextEntry();
                if (l_ze!=null)
                    if (checkFileList(p_file_names,l_ze)==true)
                        unzipFile(l_zi,l_ze,l_out_path);
                    ; // end if
                ; // end if
                l_zi.closeEntry();
            }
            while (l_ze!=null);
        ; // end if
        }
        finally
        {
            l_zi.close(); // Close Input Stream.
        } // end try
    } // end of function

    /**
     * Compare the directory entry names with file name list.
     * @param p_file_names Name list of File or directory names.
     * @param p_zip_entry Entry of ZIP file.
     * @return True, if ok. else is false.
     */
    private static boolean checkFileList(String[] p_file_names, ZipEntry p_zip_entry)
    {
        boolean l_is_in=false;
        // The loop stops at the first listed name that matches.
        for (int i=0;i<p_file_names.length && l_is_in==false;i++)
        {
            // Both sides get a leading separator, and the test is a substring search, not
            // equality. With "/" as separator, entry "docs/a.txt" becomes "/docs/a.txt". It is
            // selected by "a.txt" or by "docs", but not by "ocs".
            String l_name_entry=File.separator+p_zip_entry.getName();
            if (l_name_entry.indexOf(File.separator+p_file_names[i])!=-1)
                l_is_in=true;
            ; // end if
        } // end for
        return l_is_in;
    } // end of function

    /**
     * UnZip the file compressed.
     * @param p_zip_input_stream ZIP input stream.
     * @param p_zip_entry Entry of ZIP file.
     * @param p_out_path Output path file.
     * @exception java.io.FileNotFoundException
     * @exception java.io.IOException
     */
    private static void unzipFile(ZipInputStream p_zip_input_stream, ZipEntry p_zip_entry, File p_out_path) throws FileNotFoundException, IOException
    {
        // The entry name is resolved under the output directory, keeping its subdirectories.
        File l_out_file=new File(p_out_path,p_zip_entry.getName()); // Create of file object.

        // Reject entries that would be written outside of the output path.
        String l_out_path_name=p_out_path.getCanonicalPath()+File.separator;
        // Canonical paths resolve "..". The trailing separator stops a sibling such as "/out2/x"
        // from passing as inside "/out". The check runs before anything is created.
        if (!l_out_file.getCanonicalPath().startsWith(l_out_path_name))
            throw new IOException("Entry is outside of the target directory: "+p_zip_entry.getName());
        ; // end if

        // Directory entries only create the directory.
        if (p_zip_entry.isDirectory())
        {
            l_out_file.mkdirs();
            return;
        } // end if

        // Parents are created here because an archive need not hold entries for its directories.
        l_out_file.getParentFile().mkdirs(); // If not exists, create a directory parents.
        l_out_file.createNewFile(); // If not exists, create a File.

        // An existing file at this path is overwritten.
        FileOutputStream l_fo=new FileOutputStream(l_out_file); // Create a Stream to write File of ZIP
        try
        {
        byte[] l_data=new byte[1024*8];
        int l_len=0;
        // read returns -1 at the end of the current entry, not of the archive, so only this
        // entry's bytes are copied.
        while ((l_len=p_zip_input_stream.read(l_data))!=-1)
            l_fo.write(l_data,0,l_len);
        ; // End while
        }
        finally
        {
            l_fo.close(); // Close Output Stream.
        } // end try
    } // end of function

    /**
     * ZIP a file of p_zip_output_stream.
     * @param p_zip_output_stream ZIP output stream.
     * @param p_file File object.
     * @param p_use_full_path_name True if use effective path name. False otherwise.
     * @param p_base_file File object base.
     * @exception java.io.FileNotFoundException Control exception.
     * @exception java.io.IOException Control exception.
     */
    private static void zipFile(ZipOutputStream p_zip_output_stream, File p_file, boolean p_use_full_path_name, File p_base_file) throws FileNotFoundException, IOException
    {
        // Directories add no entry of their own, so an empty directory leaves nothing in the
        // archive.
        if (p_file.isDirectory())
        {
            File[] l_files=p_file.listFiles();
            for (int i=0;i<l_files.length;i++)
                zipFile(p_zip_output_stream,l_files[i].getAbsoluteFile(),p_use_full_path_name,p_base_file);
            ; // end for
        }
        else
        {
            String l_filename=null; // Reading name of file.
            // Full-path mode stores the canonical path, including any drive letter or leading
            // separator.
            if (p_use_full_path_name==true)
                l_filename=p_file.getCanonicalPath();
            else if (p_base_file!=null)
            {
                String l_base_filename=p_base_file.getParentFile().getCanonicalPath();
                // Names are relative to the base's parent. Base "/h/dir" and file "/h/dir/a/b.txt"
                // give parent "/h", of length 2, and substring(3) yields "dir/a/b.txt".
                l_filename=p_file.getCanonicalPath().substring(l_base_filename.length()+1);
            }
            else
                l_filename=p_file.getName();
            ; // endif

            FileInputStream l_fi=new FileInputStream(p_file); // Input Stream.
            try
            {
            ZipEntry l_ze=new ZipEntry(l_filename);

            // Two inputs that map to the same entry name make putNextEntry throw a ZipException.
            p_zip_output_stream.putNextEntry(l_ze);

            byte[] l_data=new byte[1024*8];
            int l_len=0;
            while ((l_len=l_fi.read(l_data))!=-1)
            {
                p_zip_output_stream.write(l_data,0,l_len);
            } // end while
            // closeEntry ends this entry before the next putNextEntry.
            p_zip_output_stream.closeEntry();
            }
            finally
            {
                l_fi.close();
            } // end try
        } // end if
    } //  end of function

    /**
     * Print command line options.
     */
    private static void printCommandLine()
    {
        System.out.println();
        System.out.println("Syntax.");
        System.out.println("java ZipFileHelper mode zip_file_name <list file> <extract output directory>");
        System.out.println("    mode");
        System.out.println("        (a):add file to zip file.");
        System.out.println("        (x):extract file to zip file.");
        System.out.println("        (f):use full path name");
        System.out.println("Example.");
        System.out.println("java ZipFileHelper a fichero.zip c:\\fichero1.txt c:\\fichero2.txt .\\directorio");
        System.out.println("    Add two files and one directory without full path name.");
        System.out.println("java ZipFileHelper -af fichero.zip c:\\fichero1.txt c:\\fichero2.txt .\\directorio");
        System.out.println("    Add two files and one directory with full path name.");
        System.out.println("java ZipFileHelper -x fichero.zip c:\temp");
        System.out.println("    Extract all compressed files of file fichero.zip in c:\temp directory");
        System.out.println("java ZipFileHelper -x fichero.zip fichero1.txt fichero2.txt c:\temp");
        System.out.println("    Extract fichero1.txt and fichero2.txt of file fichero.zip in c:\temp directory");
    } // end of fuction

    /**
     * Main method.
     * @param p_args Parameter list of application.
     */
    public static void main(String[] p_args)
    {
        try
        {
            boolean l_use_full_name=false;

            // Preprocess parameter.
            if (p_args.length<2)
            {
                printCommandLine();
                // With fewer than two arguments the program exits with status -1 after the usage
                // text.
                System.exit(-1);
            } // end if

            // Mode letters are found anywhere in the first argument, ignoring case, so "a", "-af"
            // and "FA" all work.
            if (p_args[0].toUpperCase().indexOf("F")!=-1)
                l_use_full_name=true;
            ; // end if

            // Add is checked first, so a mode containing both A and X adds.
            if (p_args[0].toUpperCase().indexOf("A")!=-1)
            {
                // Everything after the zip name is an input.
                String[] l_dir_list=new String[p_args.length-2];
                System.arraycopy(p_args,2,l_dir_list,0,p_args.length-2);
                compress(p_args[1],l_dir_list,l_use_full_name);
            }
            else if (p_args[0].toUpperCase().indexOf("X")!=-1)
            {
                String[] l_dir_list=null;
                // The last argument is always the output directory. "x f.zip a b out" has length 5
                // and copies the 2 names a and b. With exactly three arguments the list stays null
                // and everything is extracted.
                if (p_args.length>3)  // Compare with help text.
                {
                    l_dir_list=new String[p_args.length-3];
                    System.arraycopy(p_args,2,l_dir_list,0,p_args.length-3);
                } // end if
                uncompress(p_args[1],l_dir_list,p_args[p_args.length-1]);
            }
            else
            {
                printCommandLine();
            } // end if

            // End zip files or folder.
        }
        catch (Exception e)
        {
            // Any failure prints the stack trace, then the usage text.
            e.printStackTrace();
            printCommandLine();
        } // end try
    } // end of function
} // end of class
