package com.ibm.test.terminal;

import com.ibm.test.terminal.resource.TerminalTesterResources;
import com.rational.test.ft.script.RunException;
import com.rational.test.ft.script.ScriptUtilities;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * Workbench action that starts the terminal tester application.
 */
public class StartUI implements IWorkbenchWindowActionDelegate
{
	private static Shell shell = null;

	public static final String COPYRIGHT = "5724-J07 (C) Copyright Sample Company 2004 All rights reserved."; //$NON-NLS-1$
	 
	  /**
	   * Zero-arg constructor.
	   */
	  public StartUI(){
	  }
	  
	  /**
	   * Disposer, nothing to release for this action.
	   */ 
	  public void dispose(){	  
	  }
	  
	  /**
	   * Initialization for terminal tester object; the window's shell is not kept.
	   */ 
	  public void init(IWorkbenchWindow window){
	      window.getShell();
	  }
	  
	  /**
	   * Run method, starts the java application for the tool.
	   * 
	   * @param action to be run
	   */ 
	  public void run(IAction action){
		  // get the resource string for start app
		  String appName = TerminalTesterResources.getString("app.name");
		  
		  // Only RunException is turned into an error dialog; any other exception from starting
		  // the app propagates to the workbench.
		  try {
			  // try to start the java app
			  ScriptUtilities.startApp(appName);
		  } catch (RunException re) {
			  // open an error dialog
		      IStatus status = new Status(IStatus.ERROR, "com.ibm.test.terminal", IStatus.OK, re.getMessage(), re); 
		      // The "message" resource is a MessageFormat pattern in which {0} becomes the app
		      // name, and a single quote in it must be doubled or it starts a quoted section. A
		      // missing key still formats and shows its !key! marker.
		      ErrorDialog.openError(shell, TerminalTesterResources.getString("title"), MessageFormat.format(TerminalTesterResources.getString("message"), appName), status);
		  }
	  }
	  
	  /**
	   * Selection change event handler, selection changes are ignored.
	   */ 
	  public void selectionChanged(IAction action,ISelection selection){
		  
	  }
}
