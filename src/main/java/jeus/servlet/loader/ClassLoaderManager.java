package jeus.servlet.loader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jeus.servlet.engine.Context;

/**
 * Makes the class loaders of the web contexts, under the server's root loader unless a context
 * brings its own parent (the loader of its EAR), and reloads a context whose classes changed.
 */
public class ClassLoaderManager {
	private final ClassLoader rootLoader;
	private final Set<ContextLoader> contextLoaders = Collections.newSetFromMap(new ConcurrentHashMap<ContextLoader, Boolean>());

	public ClassLoaderManager(ClassLoader rootLoader) {
		this.rootLoader = rootLoader;
	}

	public ContextLoader createContextLoader(Context context) {
		return createContextLoader(context, rootLoader);
	}

	public ContextLoader createContextLoader(Context context, ClassLoader parent) {
		ContextLoader loader = new ContextLoader(context, parent);
		contextLoaders.add(loader);
		return loader;
	}

	/**
	 * @return the loaders of the contexts now deployed
	 */
	public Collection<ContextLoader> getContextLoaders() {
		return new ArrayList<ContextLoader>(contextLoaders);
	}

	/**
	 * Closes the loader of a context that goes away.
	 */
	public void destroyContextLoader(ContextLoader loader) {
		if (loader == null) {
			return;
		}
		contextLoaders.remove(loader);
		try {
			loader.close();
		} catch (IOException e) {
			// the jars are closed as far as they can be
		}
	}

	/**
	 * Reloads the context of the loader when a class or jar of the context changed since the
	 * loader was made.
	 *
	 * @param hasReadLock whether the calling request holds the context's access
	 * @return whether the context was reloaded
	 */
	public static boolean reloadContextLoader(ContextLoader loader, boolean hasReadLock) {
		if (loader == null || !loader.isModified()) {
			return false;
		}
		return loader.getContext().execReload(hasReadLock);
	}
}
