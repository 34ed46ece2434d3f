/*
 * A modal wizard that shows one card panel at a time through a CardLayout, steps through them with
 * Back and Next, and enables Finish only on the last card. addCard and insertCardAt register cards
 * under a key that is either the card's class name or its position; setManageWithIndex chooses
 * which and must come before any card is added. Navigation moves currentCard and calls overridable
 * hooks on the card being left and the card being entered: beforeNextCheck, beforeNext and next,
 * or beforeBack and back. Finish runs checkInputValidity and then finish.
 */
package jeus.tool.common;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class MultiCardDialog extends CancelButtonDialog {
	protected JPanel buttonPane = new JPanel();
	JPanel mainPane = new JPanel();
	JButton cancelBT = new JButton();
	JButton finishBT = new JButton();
	public JButton nextBT = new JButton();
	JButton backBT = new JButton();
	CardLayout cardLayout = new CardLayout();
	/**
	 * numOfCard counts the cards in mainPane; currentCard is the index of the card on show,
	 * starting at the first.
	 */
	private int numOfCard = 0;
	private int currentCard = 0;
	boolean indexManage = false;

	/**
	 * Largest preferred size seen so far by setDimension, applied to each card as it is added.
	 */
	private Dimension dimension = null;

	public MultiCardDialog() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setManageWithIndex(boolean val) {
		indexManage = val;
	}

	private void jbInit() throws Exception {
		cancelBT.setText("Cancel");
		cancelBT.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				cancelBT_actionPerformed(e);
			}
		});
		finishBT.setText("Finish");
		finishBT.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				finishBT_actionPerformed(e);
			}
		});
		enableFinish(false);

		buttonPane.setBorder(BorderFactory.createEtchedBorder());
		nextBT.setEnabled(false);
		nextBT.setText("Next >>");
		nextBT.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				nextBT_actionPerformed(e);
			}
		});
		backBT.setEnabled(false);
		backBT.setText("<< Back");
		backBT.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				backBT_actionPerformed(e);
			}
		});
		this.setTitle("Multi Card Dialog");
		this.setModal(true);
		mainPane.setLayout(cardLayout);
		this.getContentPane().add(buttonPane, java.awt.BorderLayout.SOUTH);
		buttonPane.add(backBT, null);
		buttonPane.add(nextBT, null);
		buttonPane.add(cancelBT, null);
		buttonPane.add(finishBT, null);
		this.getContentPane().add(mainPane, java.awt.BorderLayout.CENTER);
	}

	/**
	 * Widens the stored size to cover this pane, so 300x200 followed by 250x400 gives 300x400.
	 * Call it for every card before addCard, which only applies the current value; if it was never
	 * called, addCard passes null and each card keeps its own size.
	 */
	public void setDimension(JPanel pane) {
		Dimension d = pane.getPreferredSize();

		if (dimension == null) {
			dimension = d;
		}

		double width = dimension.getWidth();
		double height = dimension.getHeight();

		if (dimension.getWidth() < d.getWidth()) {
			width = d.getWidth();
		}

		if (dimension.getHeight() < d.getHeight()) {
			height = d.getHeight();
		}

		Dimension newD = new Dimension((int) width, (int) height);
		dimension = newD;
	}

	void backBT_actionPerformed(ActionEvent e) {
		JPanel pane = (JPanel) mainPane.getComponent(currentCard);

		beforeBack(pane);
		currentCard--;
		pane = (JPanel) mainPane.getComponent(currentCard);
		back(pane);

		if (!indexManage) {
			cardLayout.show(mainPane, pane.getClass().getName());
		} else {
			cardLayout.show(mainPane, String.valueOf(currentCard));
		}

		if (currentCard == 0) {
			backBT.setEnabled(false);
		}

		if (currentCard < numOfCard - 1) {
			enableFinish(false);
		}
		nextBT.setEnabled(true);

	}

	void nextBT_actionPerformed(ActionEvent e) {
		JPanel pane = (JPanel) mainPane.getComponent(currentCard);

		// A false result from beforeNextCheck keeps the current card and leaves the buttons as
		// they were.
		if (!beforeNextCheck(pane)) {
			return;
		}

		beforeNext(pane);
		currentCard++;
		pane = (JPanel) mainPane.getComponent(currentCard);
		next(pane);

		if (!indexManage) {
			cardLayout.show(mainPane, pane.getClass().getName());
		} else {
			cardLayout.show(mainPane, String.valueOf(currentCard));
		}

		if (currentCard == numOfCard - 1) {
			nextBT.setEnabled(false);

			enableFinish(true);
		}
		backBT.setEnabled(true);
	}

	/**
	 * In class-name mode, cards of the same class share a key. Next becomes enabled when the
	 * second card arrives.
	 */
	public void addCard(JPanel pane) {
		pane.setPreferredSize(dimension);
		if (!indexManage) {
			mainPane.add(pane, pane.getClass().getName());
		} else {
			mainPane.add(pane, String.valueOf(numOfCard));
		}

		numOfCard++;

		if (numOfCard == 2) {
			nextBT.setEnabled(true);
		}
	}

	public void insertCardAt(JPanel pane, int index) {
		// Index keys are fixed when a card is added, so inserting or removing cards would put keys
		// out of step with positions; both calls do nothing in that mode.
		if (indexManage) {
			return;
		}
		pane.setPreferredSize(dimension);
		mainPane.add(pane, pane.getClass().getName(), index);

		numOfCard++;

		if (numOfCard == 2) {
			nextBT.setEnabled(true);
		}
	}

	public void removeCard(JPanel pane) {
		if (indexManage) {
			return;
		}

		mainPane.remove(pane);

		numOfCard--;

		if (numOfCard == 1) {
			nextBT.setEnabled(false);
		}
	}

	public int getNumOfCard() {
		return numOfCard;
	}

	public JPanel getCardAt(int index) {
		return (JPanel) mainPane.getComponent(index);
	}

	/**
	 * Linear search by equals; returns -1 when the pane is not one of the cards.
	 */
	public int getIndexOfCard(JPanel pane) {
		int index = 0;
		int cardNum = this.getNumOfCard();

		for (; index < cardNum; index++) {
			if (pane.equals(this.getCardAt(index))) {
				break;
			}
		}

		if (index == cardNum) {
			return -1;
		}

		return index;
	}

	public void back(JPanel pane) {

	}

	public void beforeBack(JPanel pane) {

	}

	public void next(JPanel pane) {

	}

	public void beforeNext(JPanel pane) {

	}

	public boolean beforeNextCheck(JPanel pane) {
		return true;
	}

	public void finish() {

	}

	void cancelBT_actionPerformed(ActionEvent e) {
		this.setCanceled();
		dispose();
	}

	public void enableFinish(boolean value) {
		finishBT.setEnabled(value);
	}

	/**
	 * A non-null message from checkInputValidity shows an error and keeps the dialog open;
	 * otherwise finish runs before setOk and dispose, and dispose returns control to whoever
	 * showed the modal dialog.
	 */
	void finishBT_actionPerformed(ActionEvent e) {

		String msg = checkInputValidity();
		if (msg != null) {
			JOptionPane.showMessageDialog(this, msg, "Create Error",
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		finish();
		this.setOk();
		dispose();
	}

	public String checkInputValidity() {
		return null;
	}
}
