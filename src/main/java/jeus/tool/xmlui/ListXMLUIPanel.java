/*
 * Lays out the sections that TabXMLUIPanel's constructor collects as a master and detail view. A
 * single-selection list of section titles with icons fills the left side of a split pane. On the
 * right, a CardLayout holds each section's component in a scroll pane, under the card name of its
 * index. Selecting row i shows card "i", and the first section is selected at the start.
 */
package jeus.tool.xmlui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jeus.tool.xmlui.engine.XMLUIEngine;
import jeus.tool.xmlui.engine.XMLUISession;

/**
 * A container panel that lists its sections on the left and shows the selected one on the right.
 */
public class ListXMLUIPanel extends TabXMLUIPanel {
    /**
     * This field is assigned in layoutSections, which the superclass constructor calls before this
     * class's field initializers run. Any initializer here, even "= null", would wipe it after
     * layout.
     */
    private JList sectionList;

    public ListXMLUIPanel(XMLUISession session, Object descriptor) {
        super(session, descriptor);
    }

    public ListXMLUIPanel(XMLUIEngine engine, Object descriptor) {
        super(engine, descriptor);
    }

    /**
     * The number of sections in the list.
     */
    public int getItemCount() {
        return sections.size();
    }

    protected void layoutSections() {
        setLayout(new BorderLayout());
        final JPanel cards = new JPanel(new CardLayout());
        // The list items are the section arrays themselves, so the renderer can read both title
        // and icon. Card names "0", "1" and so on match the list indices.
        final Object[] titles = new Object[sections.size()];
        for (int i = 0; i < sections.size(); i++) {
            Object[] section = (Object[]) sections.get(i);
            titles[i] = section;
            cards.add(new JScrollPane((JComponent) section[2]), String.valueOf(i));
        }
        sectionList = new JList(titles);
        sectionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sectionList.setCellRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                          boolean cellHasFocus) {
                Object[] section = (Object[]) value;
                // The superclass renders the title at index 0 as the text. The icon at index 1 is
                // set afterwards on the same reused label.
                super.getListCellRendererComponent(list, section[0], index, isSelected, cellHasFocus);
                setIcon((Icon) section[1]);
                return this;
            }
        });
        sectionList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                int index = sectionList.getSelectedIndex();
                // getSelectedIndex is -1 while the selection is cleared; the card that is showing
                // then stays.
                if (index >= 0)
                    ((CardLayout) cards.getLayout()).show(cards, String.valueOf(index));
            }
        });
        // Selecting row 0 fires the listener, which shows card "0"; with no sections, nothing is
        // selected.
        if (titles.length > 0)
            sectionList.setSelectedIndex(0);
        add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(sectionList), cards), BorderLayout.CENTER);
    }
}
