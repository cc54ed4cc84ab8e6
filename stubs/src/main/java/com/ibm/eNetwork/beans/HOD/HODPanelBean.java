// Stand-in for the emulator library's panel bean base (not available); written from its callers in this project.
package com.ibm.eNetwork.beans.HOD;

import javax.swing.JPanel;

/** A bean that is a panel: it can be shown in a dialog or put on a tool bar. */
public class HODPanelBean extends JPanel {
}
