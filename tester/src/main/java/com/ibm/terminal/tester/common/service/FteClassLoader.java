package com.ibm.terminal.tester.common.service;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

/**
 * Searches the system loader first, then the parent loader, then its own directories and jars.
 * Within its own entries the first entry holding the name wins.
 */
public class FteClassLoader extends ClassLoader
{

	
	/**
	 * Holds DirOrJar entries in search order. append adds them at the end and prepend adds them at
	 * the front.
	 */
	private Vector dirsAndJars = new Vector();
	/** parentClassLoader if any */
	private ClassLoader parentClassLoader = null;

	
	/**
		Create a new instance of this ClassLoader.
		@param args An array of jar files and/or directories in which to search for
		classes would be nice, but not needed.
	*/

	public
	FteClassLoader(String args[])
	{
		this(args,null);	
	}

	/**
		Create a new instance of this ClassLoader specifying an alternate parent ClassLoader
		to which class loading operations will be delegated.
		@param args An array of jar files and/or directories in which to search for
		classes.
		@param nParentClassLoader An alternate parent ClassLoader to use if a class cannot be
		found among the args list.
	*/

	public
	FteClassLoader(String args[],ClassLoader nParentClassLoader)
	{
		// The no-argument super call makes the system loader the built-in parent. The separate
		// parentClassLoader field is what this class consults itself.
		super();

		if (nParentClassLoader == null)
		{
			// Can still be null when this class came from the bootstrap loader. In that case the
			// field stays null and no parent lookup happens.
			nParentClassLoader = this.getClass().getClassLoader();
		}	// if
		// if the caller gives no parent class loader we use the loader of this class;
		// the parent lets readFile/getResource/getResourceAsStream
		// operations reach beyond our own jars.

		if (nParentClassLoader != null)
		{
			this.parentClassLoader = nParentClassLoader;
		}	// if


		// append performs null checks
		append(args);
	}

	
	/**
	 * A class that the system or parent loader can supply is never defined here, even if one of
	 * our entries also holds it. Every Throwable from those lookups is swallowed so the search
	 * falls through to the next source.
	 */
	protected synchronized Class loadClass(String className, boolean resolveClass)
										throws ClassNotFoundException
	{
		
		Class resultClass = null;

		// Check whether this loader has already loaded the class
		resultClass = findLoadedClass(className);

		// If nobody can find the class yet, check if system can find it
		if(resultClass == null)
		{
            try {
                resultClass = findSystemClass(className);
            } catch (Throwable tr){};
		}

		if (resultClass == null && parentClassLoader!=null)
		{
            try {
				resultClass = parentClassLoader.loadClass(className);
            } catch (Throwable tr){};

			if(resultClass != null)
			{
				return resultClass;
			}	// if
		}	// if

		if(resultClass == null)
		{
			byte[] data = findTheClass(className); //try to load it

			if(data != null) {
                                    try {
                                       
										// Classes defined here get this loader's own protection
										// domain, so they share its code source and permissions.
										resultClass = defineClass(className, data, 0,data.length, getClass().getProtectionDomain());
		                            	
                                         if(resolveClass)
                                         {
                                                         resolveClass(resultClass);                              
                                         }
                                        
                                         return resultClass;
                                    }
                            catch (Throwable th)
                            {
                                  System.out.println("error resolving "+className);
                                  throw new ClassNotFoundException(className, th);
                            }
			}
		}

		if(resultClass == null)
		{
			throw new ClassNotFoundException(className);
		}	

		return resultClass;
	}	// loadClass
	


	/**
	 * Own entries come before the parent. The parent's readFile(String) is found by reflection, so
	 * any parent with such a public method works. A missing method or any other exception yields
	 * null.
	 */
	public byte[] readFile(String fileName)
	{	int n = dirsAndJars.size();
		for(int i=0;i<n;i++) {
			DirOrJar doj = (DirOrJar)dirsAndJars.elementAt(i);
			byte[] data = doj.readFile(fileName);
			if(data!=null) return data;
		}
		if(parentClassLoader!=null) {
			try {
				java.lang.Class c = parentClassLoader.getClass();
				java.lang.reflect.Method func = c.getMethod("readFile", new Class[] {String.class});
				if(func == null) return null;
				return (byte[]) func.invoke(parentClassLoader, fileName);
			} catch(Exception e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Own entries come first, the reverse of ClassLoader's usual parent-first order for resources.
	 * The parent call also goes through reflection, and any exception yields null.
	 */
	public InputStream getResourceAsStream(String name)
	{	int n = dirsAndJars.size();
		for(int i=0;i<n;i++) {
			DirOrJar doj = (DirOrJar)dirsAndJars.elementAt(i);
			InputStream is = doj.findResourceAsStream(name);
			if(is!=null) return is;
		}
		if(parentClassLoader!=null) {
			try {
				java.lang.Class c = parentClassLoader.getClass();
				java.lang.reflect.Method func = c.getMethod("getResourceAsStream", new Class[] {String.class});
				if(func == null) return null;
				return (InputStream) func.invoke(parentClassLoader, name);
			} catch(Exception e) {
				return null;
			}
		}
		return null;
	}

	/**
		Get a URL of the specified resource.
		This method calls the findResource method of all DirOrJar objects,
		then asks the parent ClassLoader.
		@param name Name of the resource
		@return URL of the resource or null if not found.
	*/

	public URL getResource(String name)
	{
		URL url = findResource(name);
		if(url==null && parentClassLoader!=null) {
			url=parentClassLoader.getResource(name);
		}
		return url;
	}

	/**
		Base logic for getResource.
	*/

	protected URL findResource(String name)
	{	int n = dirsAndJars.size();
		for(int i=0;i<n;i++) {
			DirOrJar doj = (DirOrJar)dirsAndJars.elementAt(i);
			URL url = doj.findResource(name);
			if(url!=null) return url;
		}
		return null;
	}
	
	
	private byte[] findTheClass(String className){	
		int n = dirsAndJars.size();
		for(int i=0;i<n;i++) {
			DirOrJar doj = (DirOrJar)dirsAndJars.elementAt(i);
			byte[] data = doj.readClass(className);
			if(data!=null) return data;
		}
		return null;
	} 
	
	/**
		Add entries from an array of directories/jars/zips to this ClassLoader.
		This call will be ignored if the parameter is null.
		@param args An array of jar or directory names, possibly null.
	*/

	public void append(String args[])

	{
		// A null array adds nothing. Each path is checked as it is added, so a bad one throws
		// Error and the entries added before it stay in the list.
		int len = args==null ? 0 : args.length;
		for(int i=0;i<len;i++) dirsAndJars.add(new DirOrJar(args[i]));
	}

	/**
		Add entries from an array of directories/jars/zips to this ClassLoader.
		This call will be ignored if the parameter is null.
		The string array will be put in ahead of any previously existing entries,
		thus impacting search order.
		@param args An array of jar or directory names, possibly null.
	*/

	public void prepend(String args[])
	{
		int len = args==null ? 0 : args.length;
		// Going backwards while inserting at index 0 keeps the array's order: prepending {"a","b"}
		// to [c] gives [a, b, c].
		for(int i=len-1;i>=0;i--)
			dirsAndJars.add(0,new DirOrJar(args[i]));
	}

	/**
		Manage access to directories and jars and the classes/files they contain.
	*/

	private static class DirOrJar
	{
		private File dir = null;
		private java.util.zip.ZipFile zip = null;

		/**
			Create a new DirOrJar object from the name of a directory, zip, or jar.
			@param name Name of a directory or jar/zip file.
		*/

		DirOrJar(String name) throws Error
		{
			// A path that does not exist throws Error. A directory is accepted as is. Any other
			// file must end in "jar" or "zip", checked case-insensitively and without a dot, and
			// is opened once and kept open.
			dir = new File(name);
			if (!dir.exists())
			{
				throw new Error("RationalFtClassLoader cannot find "+name);
			}

			if (dir.isDirectory())
			{
				return;		// All is well
			}

			String lc = name.toLowerCase();

			if(!(lc.endsWith("jar") || lc.endsWith("zip")))
			{
				throw new Error("RationalFtClassLoader file must be zip or jar ["+name+"]");
			}

			try
			{
				zip = new java.util.zip.ZipFile(dir);
			}
			catch(java.util.zip.ZipException ze)
			{
				throw new Error("RationalFtClassLoader ZipFile ZipException: "+ze);
			}
			catch(java.io.IOException ioe)
			{
				throw new Error("RationalFtClassLoader ZipFile IOException: "+ioe);
			}
		}

		/**
			Get a ZipEntry byte array.
			@param zip The zip or jar file
			@param ze The ZipEntry object
			@return A byte array or null
		*/

		private byte [] getZipBytes(java.util.zip.ZipFile zip,java.util.zip.ZipEntry ze)
		{
			byte [] b = new byte[(int) ze.getSize()];

			try
			{
				DataInputStream is = new DataInputStream(zip.getInputStream(ze));
				is.readFully(b,0,b.length);
				is.close();
				return b;
			}
			catch (java.io.IOException ioe)
			{
				return null;
			}
    	}

		/**
			Read a file from a local path into a byte array
		*/

		private byte[] getFileBytes(File f) {

			try
			{
				byte[] b = new byte[(int)f.length()];
		   		try (FileInputStream fs = new FileInputStream(f)) {
					fs.read(b);
				}
				return b;
			}
			catch(java.io.FileNotFoundException fe)
			{
				return null;
			}
			catch (java.io.IOException ioe)
			{
				return null;
			}
		}
		
		private  byte[] readClass(String name)
		{
			if(zip!=null) {
				// Zip entry names always use '/', so "a.b.C" becomes "a/b/C.class". The directory
				// branch uses the platform separator instead.
				String fileName = name.replace('.','/')+".class";
				java.util.zip.ZipEntry ze = zip.getEntry(fileName);
				if(ze==null) return null;
				return getZipBytes(zip,ze);
			} else {


				String fileName = name.replace('.',File.separatorChar) + ".class";
				
                File classFile = new File (dir.getPath() + File.separatorChar + fileName);
                
                return getFileBytes(classFile);
			}
		}

		
		
		/**
			readFile worker.
			@param name The name of a file.
			@return Raw data.
		*/

		private byte[] readFile(String name)
		{
			if(zip!=null) {
				// Backslashes become '/' because zip entry names use forward slashes.
				String fileName = name.replace('\\','/');
				java.util.zip.ZipEntry ze = zip.getEntry(fileName);
				if(ze==null) return null;
				return getZipBytes(zip,ze);
			} else {

				// Both separator styles are normalized to the platform one, so "x/y" and "x\y"
				// name the same file.
				String fileName = File.separator.equals("\\") ? name.replace('/','\\') : name.replace('\\','/');
				File file = new File (dir.getPath() + File.separatorChar + fileName);

				return getFileBytes(file);
				
			}
		}

		private URL findResource(String name) {
			URL res = null;
			try {
				// A jar or zip entry gives a jar: URL when the entry exists.
				if(zip!=null) return zip.getEntry(name)==null ? null : new URL("jar:"+dir.toURI()+"!/"+name);
				String url = "file:" + dir.getPath() +File.separatorChar+ name;
				res = new URL(url);
			} catch (MalformedURLException e) {
				res = null;
			}
			if(res!=null) {
				try {
					// Opening the stream is the existence test. A URL that cannot be read gives
					// null.
					res.openStream().close();
				} catch (IOException e) {
					res = null;
				}
			}
			return res;
		}

		private InputStream findResourceAsStream(String name) {
			URL url = null;
			InputStream is = null;
			if(zip!=null) {
				try {
					// The name is used unchanged, without the separator conversion that readFile
					// applies.
					java.util.zip.ZipEntry ze = zip.getEntry(name);
					if(ze!=null) is = zip.getInputStream(ze);
					return is;
				} catch(IOException e) {
					return null;
				}
			}
			try {
				String urlstring = "file:" + dir.getPath() +File.separatorChar+ name;
				url = new URL(urlstring);
			} catch (MalformedURLException e) {
				return null;
			}
			if(url!=null) {
				try {
					is = url.openStream();
				} catch(IOException e) {
					return null;
				}
			}
			return is;
		}
	}
}
