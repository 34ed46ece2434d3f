/*
 * Passes the transaction callbacks for one EJB object and transaction on to its container, turning
 * the completion status into a committed flag. For an entity object it can also detach the
 * transaction and release the object's lock.
 */
package jeus.ejb.container;

import javax.ejb.EJBObject;
import javax.transaction.Status;
import javax.transaction.Transaction;

import jeus.ejb.bean.objectbase.EJBEntityObjectImpl;

public class EJBSynchronizationImpl implements EJBSynchronization
{
	public Container con;
	public EJBObject ejbObj;
	public Transaction tx;

	public EJBSynchronizationImpl(Container con, EJBObject ejbObj, Transaction tx)
	{
		this.con = con;
		this.ejbObj = ejbObj;
		this.tx = tx;
	}

	public void	afterBegin()
	{
	}

	public void	beforeCompletion()
	{
		con.beforeCompletion(ejbObj, tx, false);
	}

	public void	afterCompletion(int status)
	{
		// Only STATUS_COMMITTED passes true; rolled back, unknown and every other status pass
		// false.
		if (status == Status.STATUS_COMMITTED)
			con.afterCompletion(ejbObj, tx, true);
		else
			con.afterCompletion(ejbObj, tx, false);
	}

	public void timeOut(int status)
	{
		con.txTimeOut(ejbObj, tx, status);
	}

	public void flush()
	{
		con.flush(ejbObj, tx);
	}

	public void resetTransaction()
	{
		// Any other kind of EJB object is left as it is.
		if (ejbObj instanceof EJBEntityObjectImpl)
		{
			EJBEntityObjectImpl obj = (EJBEntityObjectImpl) ejbObj;

			// synchronized because more than one completing tx may reset the
			// transaction and release the lock at the same time.
			synchronized(obj) 
			{
				obj.setTransaction(null);
				obj.releaseLock();
			}
		}
	}
}
