/*
 * Reads only the annotations of a class, its fields and its methods as an ASM ClassReader walks
 * the class file, and records which of the kinds asked for in the constructor those annotations
 * call for. A caller creates a checker, passes it to ClassReader.accept and then reads
 * getVisitedCheckerTypes. Class annotations reach check through visitAnnotation, and field and
 * method annotations through the small visitors returned for each member, all feeding the one
 * visited set.
 */
package jeus.deploy.util;

import java.util.EnumSet;
import java.util.Set;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Reads a class file to tell which kinds of Java EE annotation processing the class needs,
 * without loading it.
 */
public class JavaEEClassAnnotationChecker extends ClassVisitor {
	/**
	 * A kind of annotation processing, with the annotations that call for it. Those of the
	 * JAVAEE_DEFAULT kind (injection, lifecycle and security) count on fields and methods too;
	 * the others only on the class.
	 */
	public enum CheckerType {
		JAVAEE_DEFAULT(true, "Ljavax/annotation/Resource;", "Ljavax/annotation/Resources;",
				"Ljavax/annotation/PostConstruct;", "Ljavax/annotation/PreDestroy;", "Ljavax/ejb/EJB;",
				"Ljavax/ejb/EJBs;", "Ljavax/persistence/PersistenceContext;", "Ljavax/persistence/PersistenceContexts;",
				"Ljavax/persistence/PersistenceUnit;", "Ljavax/persistence/PersistenceUnits;",
				"Ljavax/xml/ws/WebServiceRef;", "Ljavax/xml/ws/WebServiceRefs;", "Ljavax/annotation/security/DeclareRoles;",
				"Ljavax/annotation/security/RunAs;", "Ljavax/annotation/security/RolesAllowed;",
				"Ljavax/annotation/security/PermitAll;", "Ljavax/annotation/security/DenyAll;",
				"Ljavax/annotation/sql/DataSourceDefinition;", "Ljavax/annotation/sql/DataSourceDefinitions;"),
		SERVLET(false, "Ljavax/servlet/annotation/WebServlet;", "Ljavax/servlet/annotation/WebFilter;",
				"Ljavax/servlet/annotation/WebListener;", "Ljavax/servlet/annotation/ServletSecurity;",
				"Ljavax/servlet/annotation/MultipartConfig;"),
		MANAGEDBEAN(false, "Ljavax/annotation/ManagedBean;"),
		EJB(false, "Ljavax/ejb/Stateless;", "Ljavax/ejb/Stateful;", "Ljavax/ejb/Singleton;", "Ljavax/ejb/MessageDriven;");

		/**
		 * When true, annotations on fields and methods count as well as those on the class; of the
		 * four kinds only JAVAEE_DEFAULT sets it.
		 */
		private final boolean onMembers;

		/**
		 * Annotation type descriptors in JVM form, compared in matches by exact string equality,
		 * so an annotation counts only under its own type name.
		 */
		private final String[] descriptors;

		private CheckerType(boolean onMembers, String... descriptors) {
			this.onMembers = onMembers;
			this.descriptors = descriptors;
		}

		boolean matches(String descriptor) {
			for (String d : descriptors) {
				if (d.equals(descriptor)) {
					return true;
				}
			}
			return false;
		}
	}

	private final Set<CheckerType> checkerTypes;

	/**
	 * Grows as check finds matches and is never cleared, so one checker used for a second class
	 * also reports what it found in the first.
	 */
	private final Set<CheckerType> visited = EnumSet.noneOf(CheckerType.class);

	public JavaEEClassAnnotationChecker(CheckerType first, CheckerType... others) {
		super(Opcodes.ASM9);
		checkerTypes = EnumSet.of(first, others);
	}

	/**
	 * The kinds whose annotations the class carries.
	 */
	public Set<CheckerType> getVisitedCheckerTypes() {
		return visited;
	}

	private void check(String descriptor, boolean onClass) {
		for (CheckerType type : checkerTypes) {
			if ((onClass || type.onMembers) && type.matches(descriptor)) {
				visited.add(type);
			}
		}
	}

	@Override
	public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
		check(descriptor, true);
		// Returning null makes ASM skip the annotation's values, since only its type decides the
		// kind.
		return null;
	}

	@Override
	public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value) {
		return new FieldVisitor(api) {
			@Override
			public AnnotationVisitor visitAnnotation(String annotation, boolean visible) {
				check(annotation, false);
				return null;
			}
		};
	}

	@Override
	public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
		// Only visitAnnotation is overridden, so annotations on method parameters never reach
		// check.
		return new MethodVisitor(api) {
			@Override
			public AnnotationVisitor visitAnnotation(String annotation, boolean visible) {
				check(annotation, false);
				return null;
			}
		};
	}
}
