package com.ibm.test.terminal.example;

import com.ibm.test.terminal.StartUI;

import java.lang.reflect.Proxy;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Does the workbench's part for StartUI and no more: a Display, a window answering getShell,
 * init, then run with an action. The system property ft.apps names the configured applications.
 */
public class WorkbenchExample
{
	public static void main(String[] args)
	{
		Display display = new Display();
		Shell shell = new Shell(display);
		IWorkbenchWindow window = (IWorkbenchWindow) Proxy.newProxyInstance(
				IWorkbenchWindow.class.getClassLoader(), new Class<?>[] { IWorkbenchWindow.class },
				(proxy, method, margs) -> {
					if (method.getName().equals("getShell"))
						return shell;
					throw new UnsupportedOperationException(method.getName());
				});
		StartUI startUI = new StartUI();
		startUI.init(window);
		startUI.run(new Action("Start terminal tester") {});
		startUI.dispose();
		display.dispose();
	}
}
