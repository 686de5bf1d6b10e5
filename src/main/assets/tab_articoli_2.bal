{"views": [
 {"name": "edt_codice1", "left": 0, "top": 4, "width": 320, "height": 40, "Hint": "Codice", "Enabled": false},
 {"name": "edt_descrizione1", "left": 0, "top": 46, "width": 320, "height": 40, "Hint": "Descrizione", "Enabled": false},
 {"name": "spncategoria", "left": 0, "top": 90, "width": 320, "height": 40},
 {"name": "spngruppo", "left": 0, "top": 132, "width": 320, "height": 40},
 {"name": "spnfornitore", "left": 0, "top": 174, "width": 320, "height": 40},
 {"name": "chb_abilitato", "left": 0, "top": 216, "width": 160, "height": 40, "Text": "Abilitato", "Checked": true},
 {"name": "img_1", "left": 0, "top": 260, "width": 60, "height": 60},
 {"name": "btn_foto", "left": 70, "top": 270, "width": 100, "height": 40, "Text": "Foto"},
 {"name": "btn_eliminafoto", "left": 176, "top": 270, "width": 140, "height": 40, "Text": "Elimina foto"}
]}
