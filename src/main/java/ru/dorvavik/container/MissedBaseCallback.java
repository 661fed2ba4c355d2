/*
 * Callback that receives the dictionary info for one product variant. It starts the download when
 * the variant's files are still missing; otherwise it only refreshes the fragment's list.
 */
package ru.dorvavik.container;

final class MissedBaseCallback implements Transformer
{
    final DictionaryProduct product;
    final ProductType variant;
    final CatalogoFragment fragment;

    MissedBaseCallback(CatalogoFragment catalogoFragment,
                       DictionaryProduct fragmentRef, ProductType productRef)
    {
        fragment = catalogoFragment;
        product = fragmentRef;
        variant = productRef;
    }

    public Object transform(Object obj)
    {
        DictionaryInfo info = (DictionaryInfo) obj;
        // The status is read at callback time, so a variant that is no longer MISSED only triggers
        // a refresh.
        if (DownloadManager.getInstance().getStatus(product, variant) == DictStatus.MISSED) {
            DownloadManager.getInstance().startDownload(product, variant, info);
        } else {
            fragment.refreshList();
        }
        return null;
    }
}
