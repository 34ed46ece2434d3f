/*
 * Collapsible panel with a bordered header holding a title and a PlusMinus toggle at the top. A
 * body panel is shown below the header only when expanded, and it starts detached. Every add and
 * setLayout call is redirected to the body, so callers fill it like an ordinary panel while the
 * header stays fixed. Releasing the mouse on the toggle flips it, removes or attaches the body,
 * and sets the preferred height to the header alone or to header plus body.
 */
package jeus.tool.xmlui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jeus.tool.xmlui.engine.XMLUIEngine;
import jeus.tool.xmlui.util.MessageUtil;

public class Blind extends JPanel implements MouseListener
{
	private JPanel _head=new JPanel();
	private JPanel _plusminusPanel;
	private JPanel _body;
	private JLabel _headTitle;
	private PlusMinus _plusminus;

	public Blind(XMLUIEngine engine)
	{
		_head.setBorder(BorderFactory.createLineBorder(Color.GRAY,1));
		_body=new JPanel();
		_body.setBorder(BorderFactory.createMatteBorder(0,1,1,1,Color.GRAY));
		
		_plusminusPanel=new JPanel();
		_headTitle=new JLabel(MessageUtil.getMessage(engine, "message:xmlui.advanced.title", "Additional Options"));
		
		_plusminus=new PlusMinus();
		_plusminus.addMouseListener(this);

		_plusminusPanel.add(_plusminus,BorderLayout.CENTER);
		_plusminusPanel.setOpaque(false);
		
		// Header Panel
		_head.setLayout(new GridBagLayout());
		GridBagConstraints cons=new GridBagConstraints();

		// The title takes all spare width in column 0, while the toggle in column 1 keeps its
		// natural size.
		cons.gridx=0;cons.gridy=0;
		cons.insets=new Insets(2,2,2,2);
		cons.weightx=1;
		cons.fill=GridBagConstraints.HORIZONTAL;
		_head.add(_headTitle,cons);

		cons.gridx=1;
		cons.fill=GridBagConstraints.NONE;
		cons.weightx=0;
		_head.add(_plusminusPanel,cons);

		// These calls go through super because this class's setLayout and add redirect to the
		// body, which is already set at this point.
		super.setLayout(new BorderLayout());
		super.add(_head,BorderLayout.NORTH);
	}

	public void mouseClicked(MouseEvent e){}
	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}
	public void mousePressed(MouseEvent e){}

	/**
	 * Every add overload targets the body, so content added by callers is hidden while collapsed.
	 */
	public Component add(Component comp)
	{
		return _body.add(comp);
	}

	public void add(Component comp,Object constraints)
	{
		_body.add(comp,constraints);
	}

	public void add(Component comp,Object constraints,int index)
	{
		_body.add(comp,constraints,index);
	}
	public Component add(Component comp,int index)
	{
		return _body.add(comp,index);
	}
	public Component add(String name,Component comp)
	{
		return _body.add(name,comp);
	}
	public void setLayout(LayoutManager mgr)
	{
		// JPanel's constructor calls setLayout before this class's fields are initialised, when
		// _body is still null, so that call must reach the panel itself.
		if(_body==null)
		{
			super.setLayout(mgr);
		}
		else
		{
			_body.setLayout(mgr);
		}
	}

	/**
	 * Only a mouse release toggles; the other mouse events do nothing.
	 */
	public void mouseReleased(MouseEvent e)
	{
		_plusminus.toggle();
		if(_plusminus.isPlus())super.remove(_body);
		else super.add(_body,BorderLayout.CENTER);
		// Preferred height is the header's current height, plus the body's preferred height when
		// expanded; for example, a 24-pixel header and a 120-pixel body give 144 expanded and 24
		// collapsed.
		this.setPreferredSize(new Dimension(1,_head.getHeight()+(_plusminus.isPlus()?0:(int)_body.getPreferredSize().getHeight())));
		// Revalidating before repainting lets an enclosing container such as a scroll pane lay out
		// again with the new size.
		this.revalidate();
		this.repaint();
	}


	/* test */
	static public void main(String args[])
	{
		// Manual check: six labels go into the body through the redirected add, inside a scroll
		// pane, and closing the window exits the JVM.
		JFrame frame=new JFrame();
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});
		Blind panel=new Blind(new jeus.tool.xmlui.engine.XMLUIEngine());
		panel.add(new JLabel("Label"));
		panel.add(new JLabel("Label"));
		panel.add(new JLabel("Label"));
		panel.add(new JLabel("Label"));
		panel.add(new JLabel("Label"));
		panel.add(new JLabel("Label"));

				
		JScrollPane scroll=new JScrollPane(panel);
		frame.getContentPane().add(scroll);
		frame.setSize(400,100);
		frame.show();
	}
}
