package jeus.util.ant.ejb;

import jeus.util.ant.AntJeusDDInit;

/**
 * Ant Task wrapper for EJBDDInit tool
 */
public class AntJeusEJBDDInit extends AntJeusDDInit
{
	public AntJeusEJBDDInit()
	{
		// Sets the inherited taskClassName to the EJB DDInit tool class.
		this.taskClassName = "jeus.tool.ddinit.EJBDDInit";
	}
}
