/*
 * Defines the log message catalogue for the EJB module, covering transaction filtering, completion
 * callbacks, pool and service startup, undeploy, request processing and the timer service. Each
 * message is spread over three public static fields that share one numeric suffix: a mutable int
 * id, a final Level and a final text. Apart from the field initializers, the only code is the
 * static block at the end. That block hands the class object to ErrorMsgManager.init when the JVM
 * initializes the class. Until then every id field holds the int default of zero.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the EJB module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_EJB7 extends JeusMessage {

	/**
	 * A compile-time constant. Code in other classes that reads it gets the literal copied in when
	 * that code is compiled. Such a read never triggers initialization of this class, and it will
	 * not see a changed value until the reading code is recompiled.
	 */
	public static final String moduleName = "EJB";

	/**
	 * The id fields are non-final and have no initializer, so they start at 0. Reading one from
	 * another class counts as a use that initializes the class, so the static block runs before
	 * the reader gets the value. Code inside this class's own initializers that runs before the
	 * block would still read 0.
	 */
	public static int _4500;
	/**
	 * Level.FINE is an object, not a compile-time constant. This field is assigned in textual
	 * order during class initialization and is null before that point. In this class FINE marks
	 * the trace entries, while WARNING and SEVERE mark failures.
	 */
	public static final Level _4500_LEVEL = Level.FINE;
	/**
	 * A static final String literal is a constant variable. It is set before any initializer runs
	 * and is inlined where other classes use it, so those uses do not initialize this class. The
	 * text has no placeholder, so the message takes no argument.
	 */
	public static final String _4500_MSG = "Before statistic";

	/**
	 * Every text in this class that starts with Cannot is paired with SEVERE, and every text that
	 * starts with Failed to is paired with WARNING. New entries that keep this pairing match the
	 * existing pattern.
	 */
	public static int _4501;
	public static final Level _4501_LEVEL = Level.SEVERE;
	public static final String _4501_MSG = "Cannot pre check remove tx";

	/**
	 * Ids 4503, 4505 and 4506 have the same text and level, so only the id tells their log entries
	 * apart. Identical text is therefore no sign that two ids can be merged.
	 */
	public static int _4503;
	public static final Level _4503_LEVEL = Level.FINE;
	public static final String _4503_MSG = "Pre tx filter bean managed";

	public static int _4505;
	public static final Level _4505_LEVEL = Level.FINE;
	public static final String _4505_MSG = "Pre tx filter bean managed";

	public static int _4506;
	public static final Level _4506_LEVEL = Level.FINE;
	public static final String _4506_MSG = "Pre tx filter bean managed";

	/**
	 * The one SEVERE entry in this bean-managed filter group. Its text is the FINE trace text with
	 * Cannot in front.
	 */
	public static int _4507;
	public static final Level _4507_LEVEL = Level.SEVERE;
	public static final String _4507_MSG = "Cannot pre tx filter bean managed";

	public static int _4509;
	public static final Level _4509_LEVEL = Level.FINE;
	public static final String _4509_MSG = "Pre tx filter bean managed";

	public static int _4510;
	public static final Level _4510_LEVEL = Level.FINE;
	public static final String _4510_MSG = "Pre tx filter bean managed";

	/**
	 * Text after a comma names the branch the entry stands for, here when prev tx is set. 4518
	 * repeats exactly this text and level under a different id.
	 */
	public static int _4512;
	public static final Level _4512_LEVEL = Level.SEVERE;
	public static final String _4512_MSG = "Cannot pre tx filter never, when prev tx is set";

	/**
	 * From 4515 to 4527 there is one SEVERE Cannot entry per filter variant named in the text, and
	 * none of them takes an argument.
	 */
	public static int _4515;
	public static final Level _4515_LEVEL = Level.SEVERE;
	public static final String _4515_MSG = "Cannot pre tx filter never";

	public static int _4518;
	public static final Level _4518_LEVEL = Level.SEVERE;
	public static final String _4518_MSG = "Cannot pre tx filter never, when prev tx is set";

	public static int _4521;
	public static final Level _4521_LEVEL = Level.SEVERE;
	public static final String _4521_MSG = "Cannot pre tx filter suports";

	public static int _4524;
	public static final Level _4524_LEVEL = Level.SEVERE;
	public static final String _4524_MSG = "Cannot pre tx filter required";

	public static int _4527;
	public static final Level _4527_LEVEL = Level.SEVERE;
	public static final String _4527_MSG = "Cannot pre tx filter not supported";

	public static int _4529;
	public static final Level _4529_LEVEL = Level.FINE;
	public static final String _4529_MSG = "Pre invoke tx";

	public static int _4531;
	public static final Level _4531_LEVEL = Level.FINE;
	public static final String _4531_MSG = "Pre invoke tx";

	public static int _4532;
	public static final Level _4532_LEVEL = Level.SEVERE;
	public static final String _4532_MSG = "Cannot pre invoke tx";

	public static int _4535;
	public static final Level _4535_LEVEL = Level.FINE;
	public static final String _4535_MSG = "Pre invoke tx";

	/**
	 * 4537 and 4538 cover the same step, pre invoke tx: WARNING for the Failed to text and SEVERE
	 * for the Cannot text. The level is fixed per id, so choosing the id chooses the severity.
	 */
	public static int _4537;
	public static final Level _4537_LEVEL = Level.WARNING;
	public static final String _4537_MSG = "Failed to pre invoke tx";

	public static int _4538;
	public static final Level _4538_LEVEL = Level.SEVERE;
	public static final String _4538_MSG = "Cannot pre invoke tx";

	public static int _4539;
	public static final Level _4539_LEVEL = Level.FINE;
	public static final String _4539_MSG = "Pre invoke tx";

	public static int _4540;
	public static final Level _4540_LEVEL = Level.FINE;
	public static final String _4540_MSG = "Post handle tx";

	/**
	 * Before completion and after completion each have FINE trace ids and WARNING failure ids,
	 * from 4541 to 4555. The same texts are repeated across several ids.
	 */
	public static int _4541;
	public static final Level _4541_LEVEL = Level.FINE;
	public static final String _4541_MSG = "Before completion";

	public static int _4544;
	public static final Level _4544_LEVEL = Level.WARNING;
	public static final String _4544_MSG = "Failed to before completion";

	public static int _4545;
	public static final Level _4545_LEVEL = Level.WARNING;
	public static final String _4545_MSG = "Failed to before completion";

	public static int _4546;
	public static final Level _4546_LEVEL = Level.FINE;
	public static final String _4546_MSG = "Before completion";

	public static int _4547;
	public static final Level _4547_LEVEL = Level.WARNING;
	public static final String _4547_MSG = "Failed to before completion";

	public static int _4548;
	public static final Level _4548_LEVEL = Level.FINE;
	public static final String _4548_MSG = "After completion";

	public static int _4549;
	public static final Level _4549_LEVEL = Level.FINE;
	public static final String _4549_MSG = "After completion";

	public static int _4551;
	public static final Level _4551_LEVEL = Level.WARNING;
	public static final String _4551_MSG = "Failed to after completion";

	public static int _4553;
	public static final Level _4553_LEVEL = Level.FINE;
	public static final String _4553_MSG = "After completion";

	public static int _4554;
	public static final Level _4554_LEVEL = Level.FINE;
	public static final String _4554_MSG = "After completion";

	public static int _4555;
	public static final Level _4555_LEVEL = Level.WARNING;
	public static final String _4555_MSG = "Failed to after completion";

	/**
	 * The SEVERE counterpart of the FINE Init invoke timer trace at 4703.
	 */
	public static int _4556;
	public static final Level _4556_LEVEL = Level.SEVERE;
	public static final String _4556_MSG = "Cannot init invoke timer";

	public static int _4558;
	public static final Level _4558_LEVEL = Level.SEVERE;
	public static final String _4558_MSG = "Cannot create pool element";

	/**
	 * {0} is the only placeholder and is filled by the first argument. With an argument value X
	 * the text reads Pre start service : X.
	 */
	public static int _4559;
	public static final Level _4559_LEVEL = Level.FINE;
	public static final String _4559_MSG = "Pre start service : {0}";

	/**
	 * 4653 and 4654 repeat one SEVERE text. It is the failure counterpart of the trace at 4559,
	 * but unlike 4559 it takes no argument.
	 */
	public static int _4653;
	public static final Level _4653_LEVEL = Level.SEVERE;
	public static final String _4653_MSG = "Cannot pre start service";

	public static int _4654;
	public static final Level _4654_LEVEL = Level.SEVERE;
	public static final String _4654_MSG = "Cannot pre start service";

	/**
	 * 4664 traces pool initialization at FINE and 4667 is its SEVERE failure. 4558 covers the
	 * failure to create a single pool element.
	 */
	public static int _4664;
	public static final Level _4664_LEVEL = Level.FINE;
	public static final String _4664_MSG = "Initialize pool";

	public static int _4667;
	public static final Level _4667_LEVEL = Level.SEVERE;
	public static final String _4667_MSG = "Cannot initialize pool";

	public static int _4676;
	public static final Level _4676_LEVEL = Level.SEVERE;
	public static final String _4676_MSG = "Cannot call ejb create";

	/**
	 * Four consecutive ids share the bare text Undeploy at FINE. Because the texts are the same,
	 * only the id distinguishes their output.
	 */
	public static int _4681;
	public static final Level _4681_LEVEL = Level.FINE;
	public static final String _4681_MSG = "Undeploy";

	public static int _4682;
	public static final Level _4682_LEVEL = Level.FINE;
	public static final String _4682_MSG = "Undeploy";

	public static int _4683;
	public static final Level _4683_LEVEL = Level.FINE;
	public static final String _4683_MSG = "Undeploy";

	public static int _4684;
	public static final Level _4684_LEVEL = Level.FINE;
	public static final String _4684_MSG = "Undeploy";

	/**
	 * By their text, 4686 and 4693 bracket request processing: a SEVERE failure to prepare and a
	 * FINE trace on finishing. Pre invoke tx entries 4687 to 4691 sit between them.
	 */
	public static int _4686;
	public static final Level _4686_LEVEL = Level.SEVERE;
	public static final String _4686_MSG = "Cannot prepare processing request";

	public static int _4687;
	public static final Level _4687_LEVEL = Level.SEVERE;
	public static final String _4687_MSG = "Cannot pre invoke tx";

	public static int _4690;
	public static final Level _4690_LEVEL = Level.FINE;
	public static final String _4690_MSG = "Pre invoke tx";

	public static int _4691;
	public static final Level _4691_LEVEL = Level.SEVERE;
	public static final String _4691_MSG = "Cannot pre invoke tx";

	public static int _4693;
	public static final Level _4693_LEVEL = Level.FINE;
	public static final String _4693_MSG = "Finish processing request";

	public static int _4694;
	public static final Level _4694_LEVEL = Level.FINE;
	public static final String _4694_MSG = "Passivator";

	public static int _4695;
	public static final Level _4695_LEVEL = Level.FINE;
	public static final String _4695_MSG = "Pre tx filter bean managed";

	/**
	 * 4695 to 4699 repeat the bean-managed filter group. In 4697, after names the step already
	 * completed, here suspend.
	 */
	public static int _4697;
	public static final Level _4697_LEVEL = Level.FINE;
	public static final String _4697_MSG = "Pre tx filter bean managed, after suspend";

	public static int _4698;
	public static final Level _4698_LEVEL = Level.SEVERE;
	public static final String _4698_MSG = "Cannot pre tx filter bean managed";

	public static int _4699;
	public static final Level _4699_LEVEL = Level.FINE;
	public static final String _4699_MSG = "Pre tx filter bean managed";

	/**
	 * Text after when states the condition that held, here bean managed tx together with a null
	 * exception. 4701 and 4702 both use when tx is set.
	 */
	public static int _4700;
	public static final Level _4700_LEVEL = Level.FINE;
	public static final String _4700_MSG = "Post handle tx, when bean managed tx and exception is null";

	public static int _4701;
	public static final Level _4701_LEVEL = Level.FINE;
	public static final String _4701_MSG = "Post handle tx, when tx is set";

	public static int _4702;
	public static final Level _4702_LEVEL = Level.FINE;
	public static final String _4702_MSG = "Post handle tx, when tx is set";

	public static int _4703;
	public static final Level _4703_LEVEL = Level.FINE;
	public static final String _4703_MSG = "Init invoke timer";

	/**
	 * 4704 and 4707 share the timeout method invoke text, and 4708 and 4711 share before remove,
	 * all at FINE.
	 */
	public static int _4704;
	public static final Level _4704_LEVEL = Level.FINE;
	public static final String _4704_MSG = "Timeout method invoke";

	public static int _4707;
	public static final Level _4707_LEVEL = Level.FINE;
	public static final String _4707_MSG = "Timeout method invoke";

	public static int _4708;
	public static final Level _4708_LEVEL = Level.FINE;
	public static final String _4708_MSG = "Before remove";

	public static int _4711;
	public static final Level _4711_LEVEL = Level.FINE;
	public static final String _4711_MSG = "Before remove";

	/**
	 * 4751 to 4758 trace an Init sequence. 4752, 4753 and 4754 each take one argument: the value
	 * named just before the {0}.
	 */
	public static int _4751;
	public static final Level _4751_LEVEL = Level.FINE;
	public static final String _4751_MSG = "Init";

	public static int _4752;
	public static final Level _4752_LEVEL = Level.FINE;
	public static final String _4752_MSG = "Init : min delivery interval {0}";

	public static int _4753;
	public static final Level _4753_LEVEL = Level.FINE;
	public static final String _4753_MSG = "Init : max redelivery count {0}";

	public static int _4754;
	public static final Level _4754_LEVEL = Level.FINE;
	public static final String _4754_MSG = "Init : redelivery interval {0}";

	/**
	 * Names the branch taken when the durable setting is set. It takes no argument.
	 */
	public static int _4755;
	public static final Level _4755_LEVEL = Level.FINE;
	public static final String _4755_MSG = "Init, when durable setting is set";

	public static int _4757;
	public static final Level _4757_LEVEL = Level.FINE;
	public static final String _4757_MSG = "Init";

	public static int _4758;
	public static final Level _4758_LEVEL = Level.SEVERE;
	public static final String _4758_MSG = "Cannot init";

	/**
	 * 4760 and 4762 trace deploying the timer bean and setting its descriptor file, with no
	 * arguments.
	 */
	public static int _4760;
	public static final Level _4760_LEVEL = Level.FINE;
	public static final String _4760_MSG = "Deploy timer bean";

	public static int _4762;
	public static final Level _4762_LEVEL = Level.FINE;
	public static final String _4762_MSG = "Set timer bean DD file";

	/**
	 * Takes two arguments: {0} is the bean name and {1} the module name. For arguments A and B the
	 * text reads Destroy timers : bean name A, module name B. Passing them in the other order
	 * mislabels both values.
	 */
	public static int _4763;
	public static final Level _4763_LEVEL = Level.FINE;
	public static final String _4763_MSG = "Destroy timers : bean name {0}, module name {1}";

	/**
	 * The single argument is the next timer id. The text names the scheduled state that the branch
	 * checked.
	 */
	public static int _4764;
	public static final Level _4764_LEVEL = Level.FINE;
	public static final String _4764_MSG = "Destroy timers, when next timer state.scheduled : next timer id {0}";

	public static int _4765;
	public static final Level _4765_LEVEL = Level.FINE;
	public static final String _4765_MSG = "Destroy timers, after current timer task";

	/**
	 * 4766 and 4769 are the two WARNING failures for destroying timers, with identical text.
	 */
	public static int _4766;
	public static final Level _4766_LEVEL = Level.WARNING;
	public static final String _4766_MSG = "Failed to destroy timers";

	public static int _4767;
	public static final Level _4767_LEVEL = Level.FINE;
	public static final String _4767_MSG = "Destroy timers : next timer id {0}";

	public static int _4768;
	public static final Level _4768_LEVEL = Level.FINE;
	public static final String _4768_MSG = "Destroy timers";

	public static int _4769;
	public static final Level _4769_LEVEL = Level.WARNING;
	public static final String _4769_MSG = "Failed to destroy timers";

	/**
	 * The timer id comes first and the expiration second. 4771 logs the same step with only the
	 * id.
	 */
	public static int _4770;
	public static final Level _4770_LEVEL = Level.FINE;
	public static final String _4770_MSG = "Schedule task : timer id {0}, expiration {1}";

	public static int _4771;
	public static final Level _4771_LEVEL = Level.FINE;
	public static final String _4771_MSG = "Schedule task : timer id {0}";

	/**
	 * 4772 to 4781 trace cancelling a timer: first the id, then one entry per branch. In these
	 * texts, when names a state or transaction condition and otherwise marks the fallback. Only
	 * 4772 and 4774 take the timer id.
	 */
	public static int _4772;
	public static final Level _4772_LEVEL = Level.FINE;
	public static final String _4772_MSG = "Cancel timer : timer id {0}";

	public static int _4773;
	public static final Level _4773_LEVEL = Level.FINE;
	public static final String _4773_MSG = "Cancel timer, when timer state is null";

	public static int _4774;
	public static final Level _4774_LEVEL = Level.FINE;
	public static final String _4774_MSG = "Cancel timer, when timer state.cancelledtransaction : timer id {0}";

	public static int _4775;
	public static final Level _4775_LEVEL = Level.FINE;
	public static final String _4775_MSG = "Cancel timer, after while";

	public static int _4776;
	public static final Level _4776_LEVEL = Level.FINE;
	public static final String _4776_MSG = "Cancel timer, when timer state.cancelledtransaction";

	public static int _4777;
	public static final Level _4777_LEVEL = Level.FINE;
	public static final String _4777_MSG = "Cancel timer, when timer state.enable durable";

	public static int _4778;
	public static final Level _4778_LEVEL = Level.FINE;
	public static final String _4778_MSG = "Cancel timer, when transaction is set and transaction is not TM service.null transaction";

	public static int _4780;
	public static final Level _4780_LEVEL = Level.FINE;
	public static final String _4780_MSG = "Cancel timer";

	public static int _4781;
	public static final Level _4781_LEVEL = Level.FINE;
	public static final String _4781_MSG = "Cancel timer, otherwise";

	/**
	 * Takes the timer state as its one argument. 4783 and 4784 name the created and scheduled
	 * branches, and 4785 takes a timeout value.
	 */
	public static int _4782;
	public static final Level _4782_LEVEL = Level.FINE;
	public static final String _4782_MSG = "Cancel task : timer state {0}";

	public static int _4783;
	public static final Level _4783_LEVEL = Level.FINE;
	public static final String _4783_MSG = "Cancel task, when timer state.created";

	public static int _4784;
	public static final Level _4784_LEVEL = Level.FINE;
	public static final String _4784_MSG = "Cancel task, when timer state.scheduled";

	public static int _4785;
	public static final Level _4785_LEVEL = Level.FINE;
	public static final String _4785_MSG = "Cancel task : timeout {0}";

	public static int _4786;
	public static final Level _4786_LEVEL = Level.FINE;
	public static final String _4786_MSG = "Info : timer id {0}";

	public static int _4787;
	public static final Level _4787_LEVEL = Level.FINE;
	public static final String _4787_MSG = "Info, when timer state is null";

	public static int _4788;
	public static final Level _4788_LEVEL = Level.FINE;
	public static final String _4788_MSG = "Info, when timer state.cancelledtx";

	/**
	 * Puts the info at {0} and the timer id at {1}, the reverse of 4786, where the id is {0}.
	 * Arguments must follow the placeholder numbers, not the order used by other messages.
	 */
	public static int _4789;
	public static final Level _4789_LEVEL = Level.FINE;
	public static final String _4789_MSG = "Info : info {0}, timer id {1}";

	public static int _4790;
	public static final Level _4790_LEVEL = Level.FINE;
	public static final String _4790_MSG = "Expunge timer : timer id {0}";

	public static int _4791;
	public static final Level _4791_LEVEL = Level.FINE;
	public static final String _4791_MSG = "Calc next fixed rate expiration : timer id {0}";

	/**
	 * 4791 to 4793 trace computing the next fixed-rate expiration. 4792 names the branch for a
	 * timer that is not periodic, and 4793 takes the computed expiration time.
	 */
	public static int _4792;
	public static final Level _4792_LEVEL = Level.FINE;
	public static final String _4792_MSG = "Calc next fixed rate expiration, when not timer state.periodic : timer id {0}";

	public static int _4793;
	public static final Level _4793_LEVEL = Level.FINE;
	public static final String _4793_MSG = "Calc next fixed rate expiration : expiration time {0}";

	/**
	 * Takes four arguments in order: bean name, module name, initial expiration and interval
	 * duration. 4795 takes only the first two.
	 */
	public static int _4794;
	public static final Level _4794_LEVEL = Level.FINE;
	public static final String _4794_MSG = "Create timer : bean name {0}, module name {1}, initial expiration {2}, interval duration {3}";

	public static int _4795;
	public static final Level _4795_LEVEL = Level.FINE;
	public static final String _4795_MSG = "Create timer : bean name {0}, module name {1}";

	public static int _4796;
	public static final Level _4796_LEVEL = Level.FINE;
	public static final String _4796_MSG = "Create timer, when not container.timed object";

	/**
	 * 4796 to 4801 name the branches of timer creation. 4797 carries the new timer id for the
	 * durable path, and 4799 takes the transaction.
	 */
	public static int _4797;
	public static final Level _4797_LEVEL = Level.FINE;
	public static final String _4797_MSG = "Create timer, when enable durable and create timer for durable : timer id {0}";

	public static int _4798;
	public static final Level _4798_LEVEL = Level.FINE;
	public static final String _4798_MSG = "Create timer, when enable durable and create timer for durable";

	public static int _4799;
	public static final Level _4799_LEVEL = Level.FINE;
	public static final String _4799_MSG = "Create timer : transaction {0}";

	public static int _4800;
	public static final Level _4800_LEVEL = Level.FINE;
	public static final String _4800_MSG = "Create timer";

	public static int _4801;
	public static final Level _4801_LEVEL = Level.FINE;
	public static final String _4801_MSG = "Create timer, otherwise";

	/**
	 * 4802 and 4803 are identical WARNING entries that take the bean name and then the module
	 * name. Only the id tells which failure path logged.
	 */
	public static int _4802;
	public static final Level _4802_LEVEL = Level.WARNING;
	public static final String _4802_MSG = "Failed to create timer : bean name {0}, module name {1}";

	public static int _4803;
	public static final Level _4803_LEVEL = Level.WARNING;
	public static final String _4803_MSG = "Failed to create timer : bean name {0}, module name {1}";

	public static int _4804;
	public static final Level _4804_LEVEL = Level.FINE;
	public static final String _4804_MSG = "Create timer : timer id {0}";

	/**
	 * Takes three arguments, with the primary key at {1} between the bean name and the module
	 * name. This differs from the bean-then-module pair used elsewhere.
	 */
	public static int _4805;
	public static final Level _4805_LEVEL = Level.FINE;
	public static final String _4805_MSG = "Timer ids : bean name {0}, primary key {1}, module name {2}";

	public static int _4806;
	public static final Level _4806_LEVEL = Level.FINE;
	public static final String _4806_MSG = "Timer ids";

	public static int _4807;
	public static final Level _4807_LEVEL = Level.FINE;
	public static final String _4807_MSG = "Timer ids, after transaction";

	public static int _4808;
	public static final Level _4808_LEVEL = Level.WARNING;
	public static final String _4808_MSG = "Failed to timer ids";

	/**
	 * 4809 logs one timer ID per call, and 4810 takes the size of the collected ids.
	 */
	public static int _4809;
	public static final Level _4809_LEVEL = Level.FINE;
	public static final String _4809_MSG = "Timer ids : timer ID {0}";

	public static int _4810;
	public static final Level _4810_LEVEL = Level.FINE;
	public static final String _4810_MSG = "Timer ids : timer ids size {0}";

	/**
	 * 4811 to 4817 trace the next-timeout lookup. The id comes in first at 4811, and the result
	 * goes out at 4817 as its single argument.
	 */
	public static int _4811;
	public static final Level _4811_LEVEL = Level.FINE;
	public static final String _4811_MSG = "Next timeout : timer id {0}";

	public static int _4812;
	public static final Level _4812_LEVEL = Level.FINE;
	public static final String _4812_MSG = "Next timeout, when timer state is null";

	public static int _4813;
	public static final Level _4813_LEVEL = Level.FINE;
	public static final String _4813_MSG = "Next timeout";

	public static int _4814;
	public static final Level _4814_LEVEL = Level.FINE;
	public static final String _4814_MSG = "Next timeout, after transaction";

	public static int _4815;
	public static final Level _4815_LEVEL = Level.FINE;
	public static final String _4815_MSG = "Next timeout, when timer state.cancelledtx";

	public static int _4816;
	public static final Level _4816_LEVEL = Level.WARNING;
	public static final String _4816_MSG = "Failed to next timeout";

	public static int _4817;
	public static final Level _4817_LEVEL = Level.FINE;
	public static final String _4817_MSG = "Next timeout : next timeout {0}";

	public static int _4818;
	public static final Level _4818_LEVEL = Level.FINE;
	public static final String _4818_MSG = "Deliver timeout : timer id {0}";

	public static int _4819;
	public static final Level _4819_LEVEL = Level.FINE;
	public static final String _4819_MSG = "Deliver timeout, when timer state is null";

	public static int _4820;
	public static final Level _4820_LEVEL = Level.FINE;
	public static final String _4820_MSG = "Deliver timeout";

	public static int _4821;
	public static final Level _4821_LEVEL = Level.FINE;
	public static final String _4821_MSG = "Deliver timeout, after invoke EJB timeout";

	/**
	 * The only entry in the deliver timeout group that takes a bean name. Its WARNING sibling 4826
	 * takes no argument.
	 */
	public static int _4822;
	public static final Level _4822_LEVEL = Level.WARNING;
	public static final String _4822_MSG = "Failed to deliver timeout : bean name {0}";

	public static int _4823;
	public static final Level _4823_LEVEL = Level.FINE;
	public static final String _4823_MSG = "Deliver timeout, otherwise : timer id {0}";

	public static int _4824;
	public static final Level _4824_LEVEL = Level.FINE;
	public static final String _4824_MSG = "Deliver timeout, when timer state.enable durable : timer id {0}";

	public static int _4825;
	public static final Level _4825_LEVEL = Level.FINE;
	public static final String _4825_MSG = "Deliver timeout, when timer state.enable durable";

	public static int _4826;
	public static final Level _4826_LEVEL = Level.WARNING;
	public static final String _4826_MSG = "Failed to deliver timeout";

	public static int _4827;
	public static final Level _4827_LEVEL = Level.FINE;
	public static final String _4827_MSG = "Try redeliver timeout : timer id {0}";

	/**
	 * Takes two counts: failed deliveries at {0} and the maximum at {1}. With 2 and 3 the text
	 * reads num failed delivery count 2, max redelivery count 3.
	 */
	public static int _4828;
	public static final Level _4828_LEVEL = Level.FINE;
	public static final String _4828_MSG = "Try redeliver timeout : num failed delivery count {0}, max redelivery count {1}";

	public static int _4829;
	public static final Level _4829_LEVEL = Level.FINE;
	public static final String _4829_MSG = "Try redeliver timeout";

	public static int _4830;
	public static final Level _4830_LEVEL = Level.FINE;
	public static final String _4830_MSG = "Try redeliver timeout";

	public static int _4831;
	public static final Level _4831_LEVEL = Level.WARNING;
	public static final String _4831_MSG = "Failed to try redeliver timeout";

	public static int _4832;
	public static final Level _4832_LEVEL = Level.FINE;
	public static final String _4832_MSG = "Try redeliver timeout";

	/**
	 * 4833 takes the timer id when the next periodic timeout is prepared, and 4834 traces the same
	 * step without it.
	 */
	public static int _4833;
	public static final Level _4833_LEVEL = Level.FINE;
	public static final String _4833_MSG = "Prepare next periodic timeout : timer id {0}";

	public static int _4834;
	public static final Level _4834_LEVEL = Level.FINE;
	public static final String _4834_MSG = "Prepare next periodic timeout";

	/**
	 * 4835 to 4840 trace the timer exists check. 4836 names the branch with a null state, 4839
	 * takes the outcome as {0}, and 4840 is the WARNING failure.
	 */
	public static int _4835;
	public static final Level _4835_LEVEL = Level.FINE;
	public static final String _4835_MSG = "Timer exists";

	public static int _4836;
	public static final Level _4836_LEVEL = Level.FINE;
	public static final String _4836_MSG = "Timer exists, when state is null";

	public static int _4837;
	public static final Level _4837_LEVEL = Level.FINE;
	public static final String _4837_MSG = "Timer exists";

	public static int _4838;
	public static final Level _4838_LEVEL = Level.FINE;
	public static final String _4838_MSG = "Timer exists, after transaction";

	public static int _4839;
	public static final Level _4839_LEVEL = Level.FINE;
	public static final String _4839_MSG = "Timer exists : {0}";

	public static int _4840;
	public static final Level _4840_LEVEL = Level.WARNING;
	public static final String _4840_MSG = "Failed to timer exists";

	/**
	 * The timer id is the only argument. 4842 is the matching WARNING failure with no argument.
	 */
	public static int _4841;
	public static final Level _4841_LEVEL = Level.FINE;
	public static final String _4841_MSG = "Set last expiration : timer id {0}";

	public static int _4842;
	public static final Level _4842_LEVEL = Level.WARNING;
	public static final String _4842_MSG = "Failed to set last expiration";

	/**
	 * 4843 and 4846 both take the bean name and then the module name, as the trace and as the
	 * WARNING failure of initializing durable timers.
	 */
	public static int _4843;
	public static final Level _4843_LEVEL = Level.FINE;
	public static final String _4843_MSG = "Init durable timers : bean name {0}, module name {1}";

	public static int _4844;
	public static final Level _4844_LEVEL = Level.FINE;
	public static final String _4844_MSG = "Init durable timers, when delete timers";

	public static int _4845;
	public static final Level _4845_LEVEL = Level.FINE;
	public static final String _4845_MSG = "Init durable timers, after initial expiration";

	public static int _4846;
	public static final Level _4846_LEVEL = Level.WARNING;
	public static final String _4846_MSG = "Failed to init durable timers : bean name {0}, module name {1}";

	public static int _4848;
	public static final Level _4848_LEVEL = Level.FINE;
	public static final String _4848_MSG = "Task expired : timer id {0}";

	/**
	 * Set to WARNING even though the text does not start with Failed to. The prefix pattern does
	 * not set the level; the _LEVEL field does.
	 */
	public static int _4849;
	public static final Level _4849_LEVEL = Level.WARNING;
	public static final String _4849_MSG = "Failure in timer container";

	/**
	 * A SEVERE pre start service failure. The condition after when is part of the fixed text and
	 * takes no argument.
	 */
	public static int _4850;
	public static final Level _4850_LEVEL = Level.SEVERE;
	public static final String _4850_MSG = "Cannot pre start service, when session synchronization class.assignable fromejb bean class";

	/**
	 * Takes the bean name and then the module name, at WARNING.
	 */
	public static int _4951;
	public static final Level _4951_LEVEL = Level.WARNING;
	public static final String _4951_MSG = "Failed to start service : bean name {0}, module name {1}";

	/**
	 * 4952 and 4953 each take only the module name, one for resume and one for suspend.
	 */
	public static int _4952;
	public static final Level _4952_LEVEL = Level.FINE;
	public static final String _4952_MSG = "Resume : module name {0}";

	public static int _4953;
	public static final Level _4953_LEVEL = Level.FINE;
	public static final String _4953_MSG = "Suspend : module name {0}";

	/**
	 * Takes the container name as its single argument.
	 */
	public static int _4954;
	public static final Level _4954_LEVEL = Level.WARNING;
	public static final String _4954_MSG = "Failed to passivate : container name {0}";

	static {
		// Static initializers run in textual order, so placing this block last means every _LEVEL
		// field is already assigned when it runs. If the block were moved above them, any read of
		// those fields during init would see null, while the constant _MSG fields would already be
		// set.
		ErrorMsgManager.init(JeusMessage_EJB7.class);
	}
}
