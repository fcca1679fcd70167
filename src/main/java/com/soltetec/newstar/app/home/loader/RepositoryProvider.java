/*
 * Holds one process-wide instance of each home-screen repository and loader, creating each one
 * lazily on first request and reusing it afterwards. Because the repositories keep their data in
 * instance fields, every caller shares the same in-memory caches. getInstance creates the provider
 * itself with double-checked locking on the class object.
 */
package com.soltetec.newstar.app.home.loader;

public class RepositoryProvider {
    private static RepositoryProvider instance;

    private QrCodeRepository qrCodeRepository;
    private QuoteListRepository quoteListRepository;
    private ProfitStockRepository profitStockRepository;
    private HotSearchLoader hotSearchLoader;
    private HomeMessageLoader homeMessageLoader;

    public static RepositoryProvider getInstance() {
        // The outer check avoids the lock once the instance exists; the inner check stops two
        // threads that both passed the outer one from each building an instance.
        if (instance == null) {
            synchronized (RepositoryProvider.class) {
                if (instance == null) {
                    instance = new RepositoryProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the provider.
     */
    private RepositoryProvider() {

    }

    public QrCodeRepository getQrCodeRepository() {
        // Created on the first call and reused afterwards; these getters take no lock, unlike
        // getInstance.
        if (qrCodeRepository == null) {
            qrCodeRepository = new QrCodeRepository();
        }

        return qrCodeRepository;
    }

    public QuoteListRepository getQuoteListRepository() {
        if (quoteListRepository == null) {
            quoteListRepository = new QuoteListRepository();
        }

        return quoteListRepository;
    }

    public ProfitStockRepository getProfitStockRepository() {
        if (profitStockRepository == null) {
            profitStockRepository = new ProfitStockRepository();
        }

        return profitStockRepository;
    }

    public HotSearchLoader getHotSearchLoader() {
        if (hotSearchLoader == null) {
            hotSearchLoader = new HotSearchLoader();
        }

        return hotSearchLoader;
    }

    public HomeMessageLoader getHomeMessageLoader() {
        if (homeMessageLoader == null) {
            homeMessageLoader = new HomeMessageLoader();
        }

        return homeMessageLoader;
    }
}
