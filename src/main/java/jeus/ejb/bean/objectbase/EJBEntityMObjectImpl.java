/*
 * Tracks one entity object's contexts per transaction in a Hashtable keyed by Transaction. A
 * context is first staged in temporary by setContext, then bound to a transaction by
 * setContextWithTx or setTransaction, which clears the staged value. passivateContext replaces an
 * entry with the shared passivatedContext marker. checkContext and isDiamondCase treat that marker
 * as no context, while inTx and isAssociatedWithTx still count it. getTransaction and getContext
 * throw unconditionally.
 */
package jeus.ejb.bean.objectbase;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.transaction.Transaction;

import jeus.ejb.bean.context.EJBContextImpl;
import jeus.ejb.bean.context.EntityContextImpl;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_EJB0;

public abstract class EJBEntityMObjectImpl extends EJBEntityObjectImpl implements Remote {

    public EJBEntityMObjectImpl()

            throws RemoteException {

    }

    /**
     * Maps each Transaction to its context or to the passivatedContext marker; Hashtable rejects
     * null keys and values with NullPointerException.
     */
    public Hashtable contexts = new Hashtable(3);

    @Override

    public void setContext(EJBContextImpl ctx) {

        if (logger.isLoggable(JeusMessage_EJB0._1401_LEVEL)) {

            logger.logp(JeusMessage_EJB0._1401_LEVEL, "EJBEntityMObjectImpl", "setContext", JeusMessage_EJB0._1401, new String[]{String.valueOf(ctx), String.valueOf(this)});

        }

        // Replaces any staged context that has not yet been bound to a transaction.
        temporary = ctx;

    }

// Marks the context of the given transaction as passivated, using the

// shared static passivatedContext object, and returns the previous context.

    public final EJBContextImpl passivateContext(Transaction tx) {

        if (logger.isLoggable(JeusMessage_EJB0._1402_LEVEL)) {

            logger.logp(JeusMessage_EJB0._1402_LEVEL, "EJBEntityMObjectImpl", "passivateContext", JeusMessage_EJB0._1402);

        }

        // Returns the previous entry: null if the transaction had none, or the marker itself if it
        // was already passivated.
        return (EJBContextImpl) contexts.put(tx, EJBEntityMObjectImpl.passivatedContext);

    }

    @Override

    public boolean isDiamondCase(Transaction tx) {

        EntityContextImpl ejbCon = checkContext(tx);

        // For example, after passivateContext(tx) checkContext returns null, so this is false; a
        // live context bound to tx makes it true.
        boolean diamond = ejbCon != null && ejbCon != passivatedContext;

        if (logger.isLoggable(JeusMessage_EJB0._1404_LEVEL)) {

            logger.logp(JeusMessage_EJB0._1404_LEVEL, "EJBEntityMObjectImpl", "isDiamondCase", JeusMessage_EJB0._1404, (diamond ? "" : "not "));

        }

        return diamond;

    }

    public final EJBContextImpl setContextWithTx(Transaction tx) {

        if (logger.isLoggable(JeusMessage_EJB0._1405_LEVEL)) {

            logger.logp(JeusMessage_EJB0._1405_LEVEL, "EJBEntityMObjectImpl", "setContextWithTx", JeusMessage_EJB0._1405, new Object[]{temporary, tx});

        }

        // Requires a context staged by setContext first, because Hashtable.put rejects a null
        // temporary.
        contexts.put(tx, temporary);

        EJBContextImpl temp = temporary;

        // Clearing the staged context means it is bound to only one transaction.
        temporary = null;

        return temp;

    }

    public final EntityContextImpl checkContext(Transaction tx) {

        Object stored = contexts.get(tx);

        // The passivation marker is reported as null so callers see no usable context.
        EntityContextImpl context = stored == passivatedContext ? null : (EntityContextImpl) stored;

        if (logger.isLoggable(JeusMessage_EJB0._1406_LEVEL)) {

            logger.logp(JeusMessage_EJB0._1406_LEVEL, "EJBEntityMObjectImpl", "checkContext", JeusMessage_EJB0._1406, new Object[]{context,tx});

        }

        return context;

    }

    public final EJBContextImpl disconnectContext(Transaction tx) {

        if (logger.isLoggable(JeusMessage_EJB0._1407_LEVEL)) {

            logger.logp(JeusMessage_EJB0._1407_LEVEL, "EJBEntityMObjectImpl", "disconnectContext", JeusMessage_EJB0._1407, tx);

        }

        // Removes the entry entirely, unlike passivation, so isAssociatedWithTx(tx) becomes false
        // afterwards.
        return (EJBContextImpl) contexts.remove(tx);

    }

    @Override

    public final boolean inTx() {

        // Passivated entries count too, so an object whose only context is passivated is still in
        // a transaction.
        boolean inTx = contexts.size() != 0;

        if (logger.isLoggable(JeusMessage_EJB0._1409_LEVEL)) {

            logger.logp(JeusMessage_EJB0._1409_LEVEL, "EJBEntityMObjectImpl", "inTx", JeusMessage_EJB0._1409, (inTx ? "" : "not "));

        }

        return inTx;

    }

    public final int numContexts() {

        return contexts.size();

    }

    @Override

    public void setTransaction(Transaction tx) {

        if (tx == null) {

            if (logger.isLoggable(JeusMessage_EJB0._1410_LEVEL)) {

                logger.logp(JeusMessage_EJB0._1410_LEVEL, "EJBEntityMObjectImpl", "setTransaction", JeusMessage_EJB0._1410);

            }

            // A null transaction drops the associations for every transaction, not only one.
            contexts.clear();

            return;

        }

        setContextWithTx(tx);

    }



    @Override

    public Transaction getTransaction() {

        throw new RuntimeException(JeusMessageBundles.getMessage(JeusMessage_EJB0._1411));

    }

    @Override

    public boolean isAssociatedWithTx(Transaction tx) {

        return contexts.containsKey(tx);

    }

    @Override

    public EJBContextImpl getContext()

            throws Throwable {



        throw new RuntimeException(JeusMessageBundles.getMessage(JeusMessage_EJB0._1412));

    }

    private EJBContextImpl temporary;

    /**
     * A marker compared by identity; one instance is shared by all entity objects.
     */
    final public static EJBContextImpl passivatedContext = new EJBContextImpl();

}
