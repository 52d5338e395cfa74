/*
 * Fetches one banner by id as a LeadRequest. execute passes the stored id and the caller's
 * callback to BannerService.getBannerById, so the banner arrives through that callback and not
 * through the return value.
 */
package com.jalnono.main.banner;

import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.support.BannerService;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.myleads.leadrequest.LeadRequest;

public class BannerByIdTask implements LeadRequest<Banner>{
    String bannerId;
    BannerService bannerRepository;

    public BannerByIdTask(BannerService bannerRepository,String bannerId){
        this.bannerRepository = bannerRepository;
        this.bannerId = bannerId;
    }


    @Override
    public BannerByIdTask execute(DefaultResponseCallback callback) {
        bannerRepository.getBannerById(bannerId,callback);
        return null;
    }
}
