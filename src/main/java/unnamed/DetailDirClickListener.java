/*
 * Handles taps on the directory buttons for the home page's current product. onPlay copies product
 * fields onto the chosen content entry: the cover image path, pid, name, author, type and loved
 * flag. It then stores the product and the entry in the home page database when each is absent,
 * reads the entry's last read page, and starts playback through NormalUtil.play. down toggles an
 * entry in DetailDirBtnView's shared drawable array and selected-index list, then fills the same
 * product fields on that entry.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.mivozo.Log.PrintLog;
import com.mivozo.Util.NormalUtil;
import com.mivozo.mm2u.acts.HomePage;
import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.net.model.ProductContent;
import com.mivozo.mm2u.views.homepage.DetailDirBtnView;

public final class DetailDirClickListener
  implements DetailDirBtnView.OnClickListener
{
  final HomePage homePage;

  public DetailDirClickListener(HomePage paramHomePage)
  {
    this.homePage = paramHomePage;
  }

  @Override
  public final void onPlay(int i)
  {
	  PrintLog.d("HomePageActivity", "onPlay");
    Product localProduct = homePage.getCurProduct();
    ProductContent localProductContent = null;
    // The entry is picked by button index i. With no product, or an empty content list,
    // localProductContent stays null and nothing plays. A non-null product is still stored below
    // even when its list is empty.
    if ((localProduct != null) && (localProduct.getProductContents().size() != 0))
    {
      localProductContent = localProduct.getProductContents().get(i);
      // The imgSize placeholder in the product's image path is replaced with a fixed string before
      // the path is set on the entry.
      localProductContent.setImageUrl(localProduct.getImagePath().replace("imgSize", "204255"));
      localProductContent.setPid(localProduct.getPid());
      // Commas in the product name become spaces before the name is set on the entry; names
      // without a comma are copied unchanged.
      if (localProduct.getPname().contains(","))
        localProductContent.setPname(localProduct.getPname().replace(",", " "));
      else
      localProductContent.setPname(localProduct.getPname());
      localProductContent.setAutorName(localProduct.getProductInfo().getAuthor());
      localProductContent.setCtype(localProduct.getCtype());
      localProductContent.setIsloved(localProduct.getProductInfo().getIsLoved());
    }
    if ((localProduct != null) && !HomePage.getDbManager(homePage).isExistComicOpus(localProduct.getPid(), localProduct.getCtype()))
    	HomePage.getDbManager(homePage).insertComicOpus(localProduct);
    PrintLog.e("HomePageActivity", "" + localProductContent);
    if (localProductContent != null)
    {
      // Both branches store the entry if absent and play from its last read page. They differ only
      // in the type passed to play: the product's type when getIsFree is not -1, otherwise the
      // entry's own type. The entry's type was set from the product just above.
      if (localProductContent.getIsFree() != -1.0F)
      {
        if (!HomePage.getDbManager(homePage).isExistComicCont(localProductContent.getContentId(), localProductContent.getCtype()))
        {
          PrintLog.e("HomePageActivity", "目录位置插入数据-----onlien=" + localProductContent.getViewUrl());
          HomePage.getDbManager(homePage).insertComicCont(localProductContent);
        }
        int lastReadPage = HomePage.getDbManager(homePage).getContLastReadPage(localProductContent.getCtype(), localProductContent.getContentId());
        NormalUtil.play(homePage, localProduct.getCtype(), localProductContent, lastReadPage);
      }
      else
      {
        if (!HomePage.getDbManager(homePage).isExistComicCont(localProductContent.getContentId(), localProductContent.getCtype()))
        {
          PrintLog.e("HomePageActivity", "目录位置插入数据-----onlien=" + localProductContent.getViewUrl());
          HomePage.getDbManager(homePage).insertComicCont(localProductContent);
        }
        int lastReadPage = HomePage.getDbManager(homePage).getContLastReadPage(localProductContent.getCtype(), localProductContent.getContentId());
        NormalUtil.play(homePage, localProductContent.getCtype(), localProductContent, lastReadPage);
      }
    }
  }

  @Override
  public final void down(int i, Drawable d)
  {
	  ProductContent localProductContent = null;
    Product localProduct = homePage.getCurProduct();
    // A slot holding the disabled background is not toggled. An empty slot is selected and stores
    // the pressed drawable d. A filled slot is deselected and cleared.
    if (DetailDirBtnView.mDrawableDict[i] == DetailDirBtnView.mDrawableBgDis)
    	PrintLog.d("HomePageActivity", "unenble~~~~~~~~");
    else
      if (DetailDirBtnView.mDrawableDict[i] == null)    
     {
    	PrintLog.d("HomePageActivity", "add~~~~~~~~" + i);
    	  DetailDirBtnView.addSelectedIndex(i);
    	  DetailDirBtnView.mDrawableDict[i]=d;
        }
     
      else
      {
    	  PrintLog.d("HomePageActivity", "remove~~~~~~~~" + i);
    	  DetailDirBtnView.removeSelectedIndex(i);
    	  DetailDirBtnView.mDrawableDict[i]=null;
      }
    
    // As in onPlay, the entry at index i gets the product's cover path, pid, name, author, type
    // and loved flag.
    if (localProduct != null)
    {
    	localProductContent = localProduct.getProductContents().get(i);
      localProductContent.setImageUrl(localProduct.getImagePath().replace("imgSize", "204255"));
      localProductContent.setPid(localProduct.getPid());
      if (localProduct.getPname().contains(","))
        localProductContent.setPname(localProduct.getPname().replace(",", " "));
      else
      localProductContent.setPname(localProduct.getPname());
      localProductContent.setAutorName(localProduct.getProductInfo().getAuthor());
      localProductContent.setCtype(localProduct.getCtype());
      localProductContent.setIsloved(localProduct.getProductInfo().getIsLoved());
    }
    if (localProductContent != null)
      localProductContent.getIsFree();
  }
}
