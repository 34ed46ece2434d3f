/*
 * A list editor that collects string values into a one-column table. In the normal layout, an
 * entry component built from the descriptor supplies one value at a time: Add moves it into the
 * table and Remove deletes the selected rows. With file selection on, Add opens a file chooser
 * instead. getValue returns column 0 as a String array, or null with a message when there are
 * fewer than minOccurs rows. maxOccurs caps the row count through setValue and the Add button's
 * enabled state. setColumnNames must run before any method that touches the model, because the
 * model stays null until then.
 */
package jeus.tool.xmlui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

import jeus.tool.common.ColumnEditableTableModel;
import jeus.tool.common.DefaultPathFileChooser;
import jeus.tool.xmlui.component.XMLUIComponent;
import jeus.tool.xmlui.component.XMLUIComponentFactory;
import jeus.tool.xmlui.engine.XMLUISession;
import jeus.tool.xmlui.schema.XMLUIElement;
import jeus.tool.xmlui.util.MessageUtil;
import jeus.tool.xmlui.util.XMLUtil;

import org.w3c.dom.Element;

@SuppressWarnings("serial")
public class XMLUIComponentList extends XMLUIPanel
{
	/**
	 * Holds what was passed to setColumnNames; modifyColumnNames relabels the model's header but
	 * leaves this array unchanged.
	 */
	private String[] columnNames;
	JScrollPane jScrollPane1 = new JScrollPane();
	protected AttributeTable displayTB = new AttributeTable();
	/**
	 * Created only by setColumnNames, so row and column methods fail until that has been called.
	 */
	ColumnEditableTableModel model;
	Border border1;
	TitledBorder titledBorder1;
	public JPanel buttonPane = new JPanel();
	public JButton removeBT = new JButton();
	public JButton addBT = new JButton();
	/**
	 * Built in jbInit from the descriptor; in the non-file layout its value is what Add turns into
	 * a new row.
	 */
	private XMLUIComponent input;
	ImageIcon dotIcon;
	BorderLayout borderLayout1 = new BorderLayout();
	boolean firstRowDisable = false;
	/**
	 * When not -1, Remove refuses any selected row whose cell in this column equals avoidString.
	 */
	int avoidColNum = -1;
	String avoidString = null;
	/**
	 * Read by jbInit while still false during construction, so the file layout only appears when
	 * setFileSelection rebuilds the grid.
	 */
	boolean fileSelection = false;

	String title = "";
	int minOccurs = 0;
	/**
	 * With the defaults, an empty list is accepted and only one row can be added before Add is
	 * disabled.
	 */
	int maxOccurs = 1;
	
	public XMLUIComponentList(XMLUISession session, Object descriptor)
	{
		super(session, descriptor);
		displayTB.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		try
		{
			// A failure here is only printed, so the panel may be left partly laid out.
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public Object getValue()
	{
		// Clears old messages first, so a message from a previous failed call does not linger
		// after a valid one. Example: minOccurs 2 with one row gives null and a single "At least
		// 2" message.
		clearMessage();
		String[] values = getColumnData(0);
		if(values.length < minOccurs)
		{
			// at least {0} @XPATH@ must be set.
			addMessage(MessageUtil.getMessage(getEngine(), "At least {0} @XPATH@ must be set.", new String[] { String.valueOf(minOccurs)}));
			return null;
		}
		return values; 
	}

	/**
	 * val must be a String array. The list is emptied first, then at most maxOccurs entries are
	 * added, one row each. Example: maxOccurs 3 and five values gives three rows, with Add
	 * disabled.
	 */
	public void setValue(Object val)
	{
		resetValue();
		
		String[] valueList = (String[]) val;
		for(int i=0; i< valueList.length && i< maxOccurs; i++)
		{
			String[] oneRow = {valueList[i]};
			model.addRow(oneRow);
		}
		addBT.setEnabled(getRowCount() < maxOccurs);
	}
	
	/**
	 * Neither setter trims rows or updates Add; the new bound takes effect at the next setValue,
	 * resetValue, Add or Remove.
	 */
	public void setMaxOccurs(int maxOccurs)
	{
		this.maxOccurs = maxOccurs;
	}
	
	public void setMinOccurs(int minOccurs)
	{
		this.minOccurs = minOccurs;
	}

	public void resetValue()
	{
		if (getRowCount() > 0)
		{
			// Removes from the last index down, so the rows still to be removed keep their
			// indices.
			for (int i = getRowCount() - 1; i >= 0; i--)
				model.removeRow(i);
		}
		addBT.setEnabled(getRowCount() < maxOccurs);
	}

	/**
	 * Marks every column as fixed on the table only; the model's per-column editable flags are not
	 * changed here.
	 */
	private void setAllColumnsFixed()
	{
		int[] columns = new int[model.getColumnCount()];
		for (int i = 0; i < model.getColumnCount(); i++)
		{
			columns[i] = i;
		}
		displayTB.setColumnsFixed(columns);
	}

	public void setTableFixed()
	{
	}

	/**
	 * The table holds a single fixedColumn, so a second call replaces the first column on the
	 * table side, while the model's flag for the earlier column stays off.
	 */
	public void setColumnFixed(int column)
	{
		model.setColumnEditable(column, false);
		displayTB.setColumnFixed(column);
	}

	/**
	 * Replaces any array fixed earlier on the table; it works independently of the single column
	 * set by setColumnFixed.
	 */
	public void setColumnsFixed(int[] columns)
	{
		for (int i = 0; i < columns.length; i++)
			model.setColumnEditable(columns[i], false);
		displayTB.setColumnsFixed(columns);
	}

	/**
	 * Removes both buttons from the grid panel that holds the scroll pane, leaving the entry field
	 * and the table; the grid must already have been built by jbInit.
	 */
	public void setModifyMode()
	{
		jScrollPane1.getParent().remove(addBT);
		jScrollPane1.getParent().remove(removeBT);
	}

	public void setBrowseMode()
	{
		jScrollPane1.getParent().remove(addBT);
		jScrollPane1.getParent().remove(removeBT);
		// Browse mode also makes every column read-only, so the model must exist by then.
		setAllColumnsFixed();
	}

	/**
	 * jbInit laid the list out for the entry field, so the file layout replaces it here.
	 */
	public void setFileSelection()
	{
		fileSelection = true;
		JPanel centerPane = (JPanel) jScrollPane1.getParent();
		// The entry field leaves the grid, and the components already in it are re-added at new
		// cells: the table at (0,0) takes the spare space, Remove sits beside it, and Add goes
		// below Remove.
		centerPane.remove(input);
		centerPane.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
		GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		centerPane.add(removeBT, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		centerPane.add(addBT, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
	}

	/**
	 * Relabels the existing model and keeps its rows, whereas setColumnNames builds a new empty
	 * model and drops them.
	 */
	public void modifyColumnNames(String[] columnNames)
	{
		model.setColumnIdentifiers(columnNames);
	}

	public void setColumnNames(String[] columnNames)
	{
		this.columnNames = columnNames;
		model = new ColumnEditableTableModel(columnNames, 0);
		displayTB.setModel(model);
	}

	public String[] getColumnNames()
	{
		return columnNames;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getTitle()
	{
		return title;
	}

	private void jbInit() throws Exception
	{
		// The descriptor must be an XMLUIElement, or the cast throws and the constructor only
		// prints it.
		XMLUIElement element = (XMLUIElement) descriptor;
		input = XMLUIComponentFactory.createXMLUIComponent(getSession(), element);
		jScrollPane1.setBorder(BorderFactory.createEtchedBorder());
		jScrollPane1.setPreferredSize(new Dimension(250, 150));
		setLayout(borderLayout1);
		removeBT.setText("Remove");
		removeBT.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				removeBT_actionPerformed(e);
			}
		});
		addBT.setText("Add");
		addBT.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				addBT_actionPerformed(e);
			}
		});

		JPanel centerPane = new JPanel();
		centerPane.setLayout(new GridBagLayout());
		// This branch is not taken during construction because fileSelection starts false;
		// setFileSelection repeats the same layout later.
		if (fileSelection)
		{
			centerPane.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
			GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
			centerPane.add(removeBT, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
			centerPane.add(addBT, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		}
		else
		{
			// Entry field and Add share row 0, table and Remove share row 1; only the table column
			// has horizontal weight, so it takes extra width.
			centerPane.add(input, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,
                            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
			centerPane.add(addBT, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
			centerPane.add(jScrollPane1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                            GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
			centerPane.add(removeBT, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		}
		add(centerPane, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(displayTB, null);
		// Fixing column order keeps view indices equal to model indices, which isCellEditable
		// relies on when it compares against the fixed column numbers.
		displayTB.getTableHeader().setReorderingAllowed(false);
	}

	public void setFirstRowDisable()
	{
		displayTB.setFirstRowDisable();
	}

	public Class getColumnClass(int c)
	{
		return getValueAt(0, c).getClass();
	}

	public void modifyBT_actionPerformed(ActionEvent e)
	{
	}

	public void addBT_actionPerformed(ActionEvent e)
	{
		// Commits any cell edit in progress before rows change, so text typed into a cell is not
		// lost or written to a shifted row.
		editingStopped();
		displayTB.getSelectionModel().clearSelection();
		if(fileSelection) 
		{
			// Shadows the field title and is used only as the chooser's caption.
			String title = "Add Class Path";
			// The installed security manager is cleared while the chooser is built and shown, and
			// the finally block puts it back even if the dialog throws.
			SecurityManager securityManager = System.getSecurityManager();
			System.setSecurityManager(null);
			DefaultPathFileChooser fileChooser;
			int returnVal;
			try
			{
				fileChooser = new DefaultPathFileChooser(title, false, true);
				fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
				returnVal = fileChooser.showFileDialog(this, "Select");
			}
			finally
			{
				System.setSecurityManager(securityManager);
			}
			// On cancel nothing is added and the Add button's state is left as it was.
			if(returnVal != JFileChooser.APPROVE_OPTION) return;
			String[] row = new String[1];
			row[0] = fileChooser.getSelectedFile().getPath();
			model.addRow(row);
		}
		else
		{
			Element xmlTree = (Element) input.getValue();
			// If the entry field reports messages, they are shown in a message dialog and no row
			// is added.
			Vector message = input.getMessage();
			if (message != null && message.size() > 0)
			{
				XMLUIDialog dialog = XMLUIDialog.getDlg(message);
				if (dialog != null)
					dialog.showDialog();
				return;
			}
			if (xmlTree == null || XMLUtil.getValue(xmlTree) == null)
				return;
	
			String value = XMLUtil.getValue(xmlTree);
			// Blank input is ignored. Example: "   " trims to length 0, so no row is added and the
			// field keeps its text.
			if (value == null || value.trim().length() == 0)
				return;
			model.addRow(new String[] { value });
			// The field is cleared only after a value has been added, ready for the next entry.
			input.setValue(null);
		}
		// Example: with maxOccurs 1, the first Add brings the count to 1 and disables the button.
		if(model.getRowCount() >= maxOccurs)
			addBT.setEnabled(false);
	}

	void removeBT_actionPerformed(ActionEvent e)
	{
		editingStopped();
		int row;
		// Keeps removing while the table reports a selected row, rechecking the selection after
		// each removal.
		while ((row = displayTB.getSelectedRow()) != -1)
		{
			if (avoidColNum != -1)
			{
				String comVal = getValueAt(row, avoidColNum);
				if (comVal.equals(avoidString))
				{
					String message = avoidString + " : is not editable value";
					JOptionPane.showMessageDialog(this, message, "Information", JOptionPane.INFORMATION_MESSAGE);
					// Returning here ends the removal and also skips re-enabling Add below, even
					// if earlier rows were already removed in this loop.
					return;
				}
			}
			model.removeRow(row);
		}
		// Re-enables Add once the count drops below the cap. Example: maxOccurs 2, two rows, one
		// removed leaves 1 < 2.
		if(model.getRowCount() < maxOccurs)
			addBT.setEnabled(true);
	}

	public void editingStopped()
	{
		// Goes through JTable.editingStopped, which takes the active editor's value into the model
		// and removes the editor.
		displayTB.editingStopped(new ChangeEvent(this));
	}

	public String getValueAt(int row, int column)
	{
		// Cells are cast to String, so the model must hold strings or nulls.
		return (String) model.getValueAt(row, column);
	}

	public void setValueAt(Object object, int row, int column)
	{
		model.setValueAt(object, row, column);
	}

	/**
	 * Returns one entry per row in row order; an empty model gives an empty array.
	 */
	public String[] getColumnData(int column)
	{
		int rowCount = model.getRowCount();
		String[] columnData = new String[rowCount];
		for (int i = 0; i < rowCount; i++)
		{
			columnData[i] = getValueAt(i, column);
		}
		return columnData;
	}

	/**
	 * Adds directly to the model without checking maxOccurs or updating the Add button.
	 */
	public void addRow(String[] row)
	{
		model.addRow(row);
	}

	public int getSelectedRow()
	{
		return displayTB.getSelectedRow();
	}

	public int getRowCount()
	{
		return model.getRowCount();
	}
	
	public int getColumnCount()
	{
		return model.getColumnCount();
	}

	public String toString()
	{
		return getClass().getName();
	}

	/**
	 * A table whose editability depends only on the rules set through this class. It does not call
	 * super.isCellEditable, so the model's own editable flags are not consulted here.
	 */
	public class AttributeTable extends JTable
	{
		private JTextField tableTextEditor = new JTextField();
		private boolean firstRowDisable = false;
		private int fixedColumn = -1;
		boolean useFixedColumns = false;
		private int[] fixedColumns;

		public AttributeTable() {
			super();
			setupInitialTable();
		}
		public AttributeTable(TableModel tm) {
			super(tm);
			setupInitialTable();
		}
		public AttributeTable(Object[][] initialData, Object[] columnNames) {
			super(initialData, columnNames);
			setupInitialTable();
		}

		/**
		 * Object columns get a plain text editor and Integer columns a digits-only field; which
		 * one applies follows the model's column class.
		 */
		private void setupInitialTable() {
			tableTextEditor.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
			DefaultCellEditor tableEditor = new DefaultCellEditor(this.tableTextEditor);
			setDefaultEditor(Object.class, tableEditor);

			WholeNumberField integerField = new WholeNumberField(0, 5);
			integerField.setHorizontalAlignment(WholeNumberField.RIGHT);
			DefaultCellEditor integerEditor = new DefaultCellEditor(integerField) {
				public Object getCellEditorValue() {
					// The parsed field text is returned as an Integer; text that fails to parse,
					// such as an empty field, gives 0 after a beep.
					return new Integer(integerField.getValue());
				}
			};
			setDefaultEditor(Integer.class, integerEditor);

			// Enables selection of single cells rather than whole rows.
			setCellSelectionEnabled(true);
			setColumnSelectionAllowed(true);
		}

		public void setFirstRowDisable() {
			firstRowDisable = true;
		}

		public void setColumnFixed(int column) {
			fixedColumn = column;
		}

		public void setColumnsFixed(int[] columns) {
			fixedColumns = columns;
			useFixedColumns = true;
		}
		/**
		 * Any one rule is enough to refuse an edit. Example: with the first row disabled and fixed
		 * columns {1}, cell (0,0) and cell (2,1) are refused, and cell (2,0) is editable.
		 */
		public boolean isCellEditable(int rowIndex, int vColIndex)
		{
			if (firstRowDisable && rowIndex == 0) return false;
			if (fixedColumn != -1 && vColIndex == fixedColumn) return false;
			if (useFixedColumns)
			{
				for (int i = 0; i < fixedColumns.length; i++)
					if (vColIndex == fixedColumns[i]) return false;
			}
			return true;
		}

		public void processKeyEvent(KeyEvent ke)
		{
			// After normal key handling has possibly started an edit, makes the text editor's
			// caret visible so the user can see where typing goes.
			super.processKeyEvent(ke);
			TableCellEditor editor = getCellEditor();
			if (editor instanceof DefaultCellEditor
				&& ((DefaultCellEditor) editor).getComponent() instanceof JTextComponent)
			{
				JTextComponent c = (JTextComponent) ((DefaultCellEditor) editor).getComponent();
				if (!c.getCaret().isVisible())
				{
					c.getCaret().setVisible(true);
				}
			}
		}

		class WholeNumberField extends JTextField 
		{
			private Toolkit toolkit = Toolkit.getDefaultToolkit();
			/**
			 * Fixed to the US locale so formatting does not vary with the platform's locale.
			 */
			private NumberFormat integerFormatter = NumberFormat.getNumberInstance(Locale.US);

			public WholeNumberField(int value, int columns) 
			{
				super(columns);
				integerFormatter.setParseIntegerOnly(true);
				// The formatted text also passes through WholeNumberDocument, so any non-digit
				// character it contains is dropped with a beep.
				setValue(value);
			}

			public int getValue() 
			{
				int retVal = 0;
				try 
				{
					// Only the integer part is parsed because parseIntegerOnly is set.
					retVal = integerFormatter.parse(getText()).intValue();
				} 
				catch (ParseException e) 
				{
					toolkit.beep();
				}
				return retVal;
			}

			public void setValue(int value) 
			{
				setText(integerFormatter.format(value));
			}

			protected Document createDefaultModel() 
			{
				return new WholeNumberDocument();
			}

			protected class WholeNumberDocument extends PlainDocument 
			{
				/**
				 * Keeps only digit characters and beeps once for each one dropped. Example:
				 * inserting "1a-2" stores "12" with two beeps, so a minus sign can never be
				 * entered.
				 */
				public void insertString(int offs, String str, AttributeSet a) throws BadLocationException 
				{
					char[] source = str.toCharArray();
					char[] result = new char[source.length];
					int j = 0;
					for (int i = 0; i < result.length; i++) 
					{
						if (Character.isDigit(source[i]))
							result[j++] = source[i];
						else 
						{
							toolkit.beep();
						}
					}
					super.insertString(offs, new String(result, 0, j), a);
				}
			}
		}
	}
}
