/*
 * First step of a reimbursement claim. Animals that are both owned and marked insured are shown in
 * a cover-flow pager; the user picks one, and its id goes to step two. The preference
 * "isInDemandeRemboursementStepOne" is true while this screen is showing and is set to false when
 * the user leaves by going back or moving on to step two. A separate button shares a text link
 * through a send intent.
 */
package lorrebex.com.compagnon.ui.animal.assurance.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import me.crosswall.lib.coverflow.CoverFlow;
import lorrebex.com.compagnon.utils.libs.PagerContainer;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.synchronisation.adapters.AnimauxSynchroAdapter;

public class DemandeDeRemboursementStepOneActivity extends MonCompagnonActivity
{
    private static final String TAG = " /// MON COMPAGNON /// " + AssuranceAnimalActivity.class.getSimpleName();

    private ViewPager viewPager;
    private ArrayList<Animal> listAnimaux;
    private ImageButton downloadPriseEnCharge;
    /**
     * Index into listAnimaux of the selected page; it stays 0 until the user swipes.
     */
    private int animalChoice;
    private PagerContainer pagerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.assurance_demande_remboursement_step_one);
        // Set here and again in onResume, so the flag is true again after the user comes back from
        // step two, which had cleared it.
        getPreferences().edit().putBoolean("isInDemandeRemboursementStepOne", true).apply();

        downloadPriseEnCharge = (ImageButton) findViewById(R.id.image_button_download_prise_en_charge);

        pagerContainer = (PagerContainer) findViewById(R.id.pager_container_animaux);

        viewPager = pagerContainer.getViewPager();

        listAnimaux = new ArrayList<>();
        for (Animal animal : MonCompagnonApplication.getPersistenceManager().getListAnimal())
        {
            // Keeps only animals whose insured flag is TRUE and that are owned; an animal with a
            // null insured flag is left out.
            if(Boolean.TRUE.equals(animal.getAssureSolly()) && animal.getOwned())
            {
                listAnimaux.add(animal);
            }
        }

        downloadPriseEnCharge.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A plain-text ACTION_SEND lets the user choose any app that can share; the
                // subject and link text come from resources.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");

                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.assurance_demande_remboursement_step_one_sujet));
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.assurance_demande_remboursement_step_one_lien));

                startActivity(sendIntent);
            }
        });

        findViewById(R.id.demander_remboursement).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // With no insured owned animal there is no page to pick from, so the button does
                // nothing.
                if (listAnimaux.isEmpty())
                {
                    return;
                }
                // Cleared before leaving for step two, so the flag does not still say step one
                // while step two is showing.
                getPreferences().edit().putBoolean("isInDemandeRemboursementStepOne", false).apply();
                // animalChoice comes from the page listener; for example, swiping to the third
                // page sets it to 2, so the third eligible animal's id is sent.
                goToDemandeDeRemboursementStepTwo("conserver_derniere_activity", listAnimaux.get(animalChoice).getId());
            }
        });

        gererViewPagerAnimaux();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Cleared after the parent's back handling, so the flag reads false once this screen is
        // left.
        getPreferences().edit().putBoolean("isInDemandeRemboursementStepOne", false).apply();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        getPreferences().edit().putBoolean("isInDemandeRemboursementStepOne", true).apply();
    }

    private void gererViewPagerAnimaux()
    {
        // Reset to 0 to match the first page, which the pager shows first.
        animalChoice = 0;

        // With an empty list the pager gets no adapter and no page listener, so animalChoice stays
        // 0.
        if(listAnimaux.size() != 0)
        {
            AnimauxSynchroAdapter adapter = new AnimauxSynchroAdapter(this, getSupportFragmentManager(), listAnimaux, 1, null);
            viewPager.setAdapter(adapter);

            // Turning off child clipping and keeping up to 15 pages loaded on each side lets the
            // neighbouring animals be drawn beside the current one.
            viewPager.setClipChildren(false);
            viewPager.setOffscreenPageLimit(15);
            // Posting waits until the pager has laid out, so the first page's fragment has a view
            // to raise.
            viewPager.post(new Runnable()
            {
                // Met en avant le premier animal une fois le ViewPager prêt
                @Override
                public void run()
                {
                    Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, 0);
                    // Only the first page gets this elevation; later page changes do not move it
                    // to the selected animal.
                    ViewCompat.setElevation(fragment.getView(), 10.0f);
                }
            });

            // The CoverFlow builder sets the page margin and the scale, spacing and Y-rotation
            // transforms that shrink and tilt the pages beside the current one.
            new CoverFlow.Builder().with(viewPager).pagerMargin(5f).scale(0.5f).spaceSize(0.5f).rotationY(0.8f).build();

            // Lets the neighbouring pages overlap the current one, which the elevation set above
            // keeps on top.
            pagerContainer.setOverlapEnabled(true);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
            {
                @Override
                public void onPageSelected(int i)
                {
                    // The page index is the only state these callbacks change; the scroll
                    // callbacks do nothing.
                    animalChoice = i;
                }

                @Override
                public void onPageScrolled(int i, float v, int i1)
                {

                }

                @Override
                public void onPageScrollStateChanged(int i)
                {

                }
            });
        }
    }
}
