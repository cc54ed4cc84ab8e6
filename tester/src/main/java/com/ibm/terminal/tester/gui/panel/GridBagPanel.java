package com.ibm.terminal.tester.gui.panel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The GridBagPanel stores a panel with the GridBag Layout Manager
 *  
 */
public class GridBagPanel extends JPanel {

    /**
     * One layout instance backs the whole panel; addComponent registers constraints with it, so it
     * must stay the layout set in the constructor.
     */
    GridBagLayout gbLayout = new GridBagLayout();

    /**
     * A single shared constraints object is reused for every add. Each setGBC call overwrites its
     * fields, so set them before every addComponent.
     */
    GridBagConstraints gbConstraints= new GridBagConstraints();

    public static final String COPYRIGHT = "5724-J07 (C) Copyright Example Vendor 2004 All rights reserved.";
    
    /**
     * Constructor for the GridBagPanel object
     */
    public GridBagPanel()
    {
        super();
        // Replaces JPanel's default layout; without this, the constraints registered in
        // addComponent would have no effect.
        this.setLayout(gbLayout);
    }

    /**
     * Sets the gBCinsets attribute of the GridBagPanel object
     * 
     * @param top
     *            The new gBCinsets value
     * @param left
     *            The new gBCinsets value
     * @param bottom
     *            The new gBCinsets value
     * @param right
     *            The new gBCinsets value
     */
    public void setGBCinsets(int top, int left, int bottom, int right)
    {
        // Insets are untouched by every setGBC overload, so they carry over to all later adds
        // until this is called again.
        gbConstraints.insets= new Insets(top, left, bottom, right);
    }

    /**
     * Sets the gBC attribute of the GridBagPanel object
     * 
     * @param anchor
     *            The new gBC value
     * @param fill
     *            The new gBC value
     * @param gridx
     *            The new gBC value
     * @param gridy
     *            The new gBC value
     * @param gridheight
     *            The new gBC value
     * @param gridwidth
     *            The new gBC value
     */
    public void setGBC(int anchor, int fill, int gridx, int gridy, int gridheight,
                       int gridwidth)
    {
        // The order is gridheight then gridwidth, not width then height; swapping the arguments
        // swaps the span.
        gbConstraints.anchor= anchor;
        gbConstraints.fill= fill;
        gbConstraints.gridx= gridx;
        gbConstraints.gridy= gridy;
        gbConstraints.gridheight= gridheight;
        gbConstraints.gridwidth= gridwidth;
        // Weights and padding are zeroed so values from an earlier, longer overload do not leak
        // into this component.
        gbConstraints.weightx= 0.0;
        gbConstraints.weighty= 0.0;
        gbConstraints.ipadx= 0;
        gbConstraints.ipady= 0;
    }

    /**
     * Sets the gBC attribute of the GridBagPanel object
     * 
     * @param anchor
     *            The new gBC value
     * @param fill
     *            The new gBC value
     * @param gridx
     *            The new gBC value
     * @param gridy
     *            The new gBC value
     * @param gridheight
     *            The new gBC value
     * @param gridwidth
     *            The new gBC value
     * @param weightx
     *            The new gBC value
     * @param weighty
     *            The new gBC value
     */
    public void setGBC(int anchor, int fill, int gridx, int gridy, int gridheight,
                       int gridwidth, int weightx, int weighty)
    {
        gbConstraints.anchor= anchor;
        gbConstraints.fill= fill;
        gbConstraints.gridx= gridx;
        gbConstraints.gridy= gridy;
        gbConstraints.gridheight= gridheight;
        gbConstraints.gridwidth= gridwidth;
        // Weights arrive as ints, so only whole-number weights such as 0 or 1 can be set through
        // this overload.
        gbConstraints.weightx= weightx;
        gbConstraints.weighty= weighty;
        gbConstraints.ipadx= 0;
        gbConstraints.ipady= 0;
    }

    /**
     * Sets the gBC attribute of the GridBagPanel object
     * 
     * @param anchor
     *            The new gBC value
     * @param fill
     *            The new gBC value
     * @param gridx
     *            The new gBC value
     * @param gridy
     *            The new gBC value
     * @param gridheight
     *            The new gBC value
     * @param gridwidth
     *            The new gBC value
     * @param weightx
     *            The new gBC value
     * @param weighty
     *            The new gBC value
     * @param ipadx
     *            The new gBC value
     * @param ipady
     *            The new gBC value
     */
    public void setGBC(int anchor, int fill, int gridx, int gridy, int gridheight,
                       int gridwidth, int weightx, int weighty, int ipadx, int ipady)
    {
        // Every field except insets is set from the arguments, so nothing from the previous call
        // survives.
        gbConstraints.anchor= anchor;
        gbConstraints.fill= fill;
        gbConstraints.gridx= gridx;
        gbConstraints.gridy= gridy;
        gbConstraints.gridheight= gridheight;
        gbConstraints.gridwidth= gridwidth;
        gbConstraints.weightx= weightx;
        gbConstraints.weighty= weighty;
        gbConstraints.ipadx= ipadx;
        gbConstraints.ipady= ipady;
    }

    /**
     * Adds a component to the panel using the current constraints
     * 
     * @param c
     *            The component to be added
     */
    public void addComponent(JComponent c)
    {
        // GridBagLayout keeps its own copy of the constraints, so changing gbConstraints
        // afterwards does not move this component.
        gbLayout.setConstraints(c, gbConstraints);
        this.add(c);
    }

    /**
     * Adds a component to the panel using the current constraints
     * 
     * @param c
     *            The component to be added
     */
    public void addComponent(Component c)
    {
        gbLayout.setConstraints(c, gbConstraints);
        this.add(c);
    }

    /**
     * Removes a component from the panel
     * 
     * @param c
     *            The component to be removed
     */
    public void removeComponent(JComponent c)
    {
        gbLayout.setConstraints(c, gbConstraints);
        this.remove(c);
    }

    /**
     * Removes a component from the panel
     * 
     * @param c
     *            The component to be removed
     */
    public void removeComponent(Component c)
    {
        gbLayout.setConstraints(c, gbConstraints);
        this.remove(c);
    }

    /**
     * The main program for the GridBagPanel class
     * 
     * @param args
     *            The command line arguments
     */
    public static void main(String[] args)
    {
        JFrame f= new JFrame("Testing the GridBagPanel class");
        f.setSize(400, 500);

        // create a new instance of the GridBagPanel class
        GridBagPanel p= new GridBagPanel();
        
        f.getContentPane().add(p, BorderLayout.CENTER);

        // pack() resizes the frame to the preferred size of its contents, replacing the 400x500
        // set above.
        f.pack();
        f.setVisible(true);
    }
}
