/*
 * When ARouter injects the fragment passed as target, this looks up ARouter's SerializationService
 * and copies the "url" string from the fragment's arguments into its url field.
 */
package com.yf.shanlinga;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SlaiPolicyWebFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SlaiPolicyWebFragment substitute = (SlaiPolicyWebFragment)target;
    // getArguments() must be non-null, so the fragment has to be opened with an arguments Bundle.
    substitute.url = substitute.getArguments().getString("url");
  }
}
