/*
 * Links a home view that shows a mixed list of items with its presenter, typed through BaseView.
 */
package com.lormedex.feizao.home.contract;

import com.lormedex.feizao.base.BasePresenter;
import com.lormedex.feizao.base.BaseView;

import java.util.List;

public interface HomeContract {

  interface View  extends BaseView<Presenter> {

    void showItems(List<Object> list);

  }

  interface Presenter  extends BasePresenter {

  }
}
