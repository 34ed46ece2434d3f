/*
 * A table model whose editability is set per column, not per cell. It keeps a flag array sized
 * from the column names given to the constructor, with every column editable at the start.
 */
package jeus.tool.common;

import javax.swing.table.DefaultTableModel;

public class ColumnEditableTableModel extends DefaultTableModel {
	boolean[] columnEditableFlags = null;

	public ColumnEditableTableModel(String[] columnNames, int rowCount) {
		super(columnNames, rowCount);
		columnEditableFlags = new boolean[columnNames.length];
		for (int i = 0; i < columnEditableFlags.length; i++)
			columnEditableFlags[i] = true;

	}

	public void setColumnEditable(int column, boolean isEditable) {
		columnEditableFlags[column] = isEditable;
	}

	/**
	 * Changes every column whose name matches, so duplicate names all change together. An unknown
	 * name changes nothing.
	 */
	public void setColumnEditable(String columnName, boolean isEditable) {
		for (int i = 0; i < getColumnCount(); i++)
			if (getColumnName(i).equals(columnName))
				setColumnEditable(i, isEditable);
	}

	/**
	 * Ignores the row. A column index outside the constructor's count throws
	 * ArrayIndexOutOfBoundsException, because the array never grows.
	 */
	public boolean isCellEditable(int row, int column) {
		return columnEditableFlags[column];
	}
	
	/**
	 * Casts each value in column 0 to String, so that column must hold non-null Strings. Returns
	 * true on the first exact match.
	 */
	public boolean isInColumnOne(String val){
		for(int j=0;j<getRowCount();j++)
			if(((String)getValueAt(j,0)).compareTo(val)==0) return true;;
		
		return false;
	}
}
