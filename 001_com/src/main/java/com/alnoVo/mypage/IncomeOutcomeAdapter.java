/*
 * Builds view holders for an income and outcome list with a single row type: type 2 inflates
 * item_income_outcome into an IncomeOutcomeViewHolder, and any other type throws.
 */
package com.alnoVo.mypage;

import android.view.ViewGroup;

import com.alnoVo.R;
import com.alnoVo.adapter.BaseRecyclerAdapter;
import com.alnoVo.adapter.BaseViewHolder;
import com.alnoVo.module.my.view.holder.IncomeOutcomeViewHolder;

public class IncomeOutcomeAdapter extends BaseRecyclerAdapter

{

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType)

    {

        // Delegates to createIncomeOutcomeHolder, whose protected signature with the concrete
        // holder type lets a subclass replace how the holder is built.
        return createIncomeOutcomeHolder(parent, viewType);

    }

    protected IncomeOutcomeViewHolder createIncomeOutcomeHolder(ViewGroup parent, int viewType)

    {

        if (viewType != 2)

        {

            throw new IllegalStateException("invalid view type");

        }

        return new IncomeOutcomeViewHolder(inflate(R.layout.item_income_outcome, parent));

    }

}
