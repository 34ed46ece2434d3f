/*
 * Fixed set of four occurrence kinds, each tagged with a repetition symbol: empty for exactly one,
 * "?", "*" and "+". The private constructor limits instances to these constants, and equals
 * compares symbols.
 */
package jeus.tool.resource.xsd;

import java.io.Serializable;

public class OccurrenceType implements Serializable {
	
	public static final OccurrenceType ONE = new OccurrenceType("");
	public static final OccurrenceType ZERO_OR_ONE = new OccurrenceType("?");
	public static final OccurrenceType ZERO_OR_MANY = new OccurrenceType("*");
	public static final OccurrenceType ONE_OR_MANY = new OccurrenceType("+");
	
	private String symbol;
	
	private OccurrenceType(String symbol) {
		this.symbol = symbol;
	}
	
	public String getSymbol() {
		return symbol;
	}
	
	public boolean equals(Object obj) {
		if(obj instanceof OccurrenceType) {
			if(((OccurrenceType)obj).symbol.equals(symbol)) {
				return true;
			}
		}
		return false;
	}
}
