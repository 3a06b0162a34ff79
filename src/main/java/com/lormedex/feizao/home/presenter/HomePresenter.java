/*
 * Fills the home view with 200 generated demo anchors. The constructor registers the presenter
 * with the view, so the view can call loadItems right after.
 */
package com.lormedex.feizao.home.presenter;

import com.lormedex.feizao.home.contract.HomeContract;
import com.lormedex.feizao.model.AnchorBean;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter implements HomeContract.Presenter {

  private HomeContract.View view;

  public HomePresenter(HomeContract.View view) {
    this.view = view;
    view.setPresenter(this);
  }


  @Override
  public void loadItems() {

    List<Object> list = new ArrayList<>();
    // Produces anchors numbered 0 to 199, each with a matching room label and nickname.
    for (int i = 0; i < 200; i++) {
      AnchorBean anchorBean = new AnchorBean();
      anchorBean.announcement = "Demo Room -- " + i;
      anchorBean.nickname = "Game Of Thrones : " + i;
      list.add(anchorBean);
    }
    view.showItems(list);

  }
}
