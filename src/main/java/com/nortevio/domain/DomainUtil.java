package com.nortevio.domain;

import java.util.HashMap;
import java.util.Map;

/**
 * Server and page addresses of the current environment (build flavor). The tables come from the
 * factories named in {@link #serverFactoryClass} and {@link #pageFactoryClass}; each address can
 * be replaced with {@link #setDomain}/{@link #setPageDomain}, e.g. to point the app at another
 * host. Changing the environment or a factory drops the loaded tables.
 */
public class DomainUtil {

    /** Build flavor: "release", "releasePro", "pre" or a test flavor. */
    public static String environment = "release";

    public static String serverFactoryClass = "com.sina.ggt.domain.config.ServerFactory";
    public static String pageFactoryClass = "com.sina.ggt.domain.config.PageFactory";

    private static ServerDomainFactory<String> serverFactory;
    private static PageDomainFactory<String> pageFactory;
    private static String loadedEnvironment;
    private static Map<MarketStatisticsListViewModel, String> servers;
    private static Map<KeyStrings, String> pages;

    private static final Map<MarketStatisticsListViewModel, String> serverOverrides = new HashMap<>();
    private static final Map<KeyStrings, String> pageOverrides = new HashMap<>();

    public static synchronized void setEnvironment(String flavor) {
        environment = flavor;
    }

    public static synchronized void setServerFactory(ServerDomainFactory<String> factory) {
        serverFactory = factory;
        servers = null;
    }

    public static synchronized void setPageFactory(PageDomainFactory<String> factory) {
        pageFactory = factory;
        pages = null;
    }

    public static synchronized void setDomain(MarketStatisticsListViewModel type, String url) {
        if (url == null) {
            serverOverrides.remove(type);
        } else {
            serverOverrides.put(type, url);
        }
    }

    public static synchronized void setPageDomain(KeyStrings type, String url) {
        if (url == null) {
            pageOverrides.remove(type);
        } else {
            pageOverrides.put(type, url);
        }
    }

    @SuppressWarnings("unchecked")
    private static <F> F newFactory(String className) {
        try {
            return (F) Class.forName(className).newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    private static void loadIfNeeded() {
        if (loadedEnvironment == null || !loadedEnvironment.equals(environment)) {
            servers = null;
            pages = null;
            loadedEnvironment = environment;
        }
        if (servers == null) {
            if (serverFactory == null) {
                serverFactory = newFactory(serverFactoryClass);
            }
            servers = serverFactory == null ? null : serverFactory.getDomain(null, environment);
        }
        if (pages == null) {
            if (pageFactory == null) {
                pageFactory = newFactory(pageFactoryClass);
            }
            pages = pageFactory == null ? null : pageFactory.getDomain(null, environment);
        }
    }

    /** Base URL of a server. */
    public static synchronized String getDomain(MarketStatisticsListViewModel type) {
        String url = serverOverrides.get(type);
        if (url != null) {
            return url;
        }
        loadIfNeeded();
        return servers == null ? null : servers.get(type);
    }

    /** Address (often a format template) of a page. */
    public static synchronized String getPageDomain(KeyStrings type) {
        String url = pageOverrides.get(type);
        if (url != null) {
            return url;
        }
        loadIfNeeded();
        return pages == null ? null : pages.get(type);
    }

    public static String getPageUrl(KeyStrings type) {
        return getPageDomain(type);
    }

    public static String getUrl(KeyStrings type) {
        return getPageDomain(type);
    }

    public static String urlOf(KeyStrings type) {
        return getPageDomain(type);
    }

    /** The page address without a trailing "/". */
    public static String cutTail(KeyStrings type) {
        String url = getPageDomain(type);
        if (url != null && url.endsWith("/")) {
            return url.substring(0, url.length() - 1);
        }
        return url;
    }
}
